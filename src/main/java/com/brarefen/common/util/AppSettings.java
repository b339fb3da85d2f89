/*
 * Opens the system settings page for this app, addressed by a package: URI built from the calling
 * activity's own package name.
 */
package com.brarefen.common.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public class AppSettings {
    /** Opens the app's details page in system settings. */
    public static void openSettings(Activity activity) {
        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null)));
    }
}
