/*
 * At start-up, initialises the utility library first so that Utils.getApp works for toasts. Then
 * it fills AppConfig with the package name and the debuggable flag.
 */
package com.prilania.tunerlite;

import android.app.Application;
import android.content.pm.ApplicationInfo;

import com.blankj.utilcode.util.Utils;
import com.brarefen.common.util.AppConfig;

public class App extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        Utils.init(this);
        AppConfig.packageName = getPackageName();
        AppConfig.isDebug = (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
