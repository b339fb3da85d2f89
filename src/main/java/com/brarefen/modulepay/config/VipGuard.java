/*
 * Decides whether a feature may be used. checkVipAccess lets the first check through, then
 * requires a logged-in user and otherwise opens the membership or login screen, keeping its
 * first-use flag in PrefsUtils.
 */
package com.brarefen.modulepay.config;

import android.app.Activity;
import android.content.Intent;

import com.brarefen.common.util.PrefsUtils;
import com.brarefen.modulepay.activity.VipActivity;
import com.viterbibi.module_user.activity.login.LoginActivity;
import com.viterbibi.module_user.manager.UserManager;

public class VipGuard {

    public static String IS_FIRST_USE_KEY = "is_First_Use"; // 是否首次使用

    /**
     * 判断用户是否为VIP会员。
     */
    public static boolean isVip() {
        // Returns only the login state reported by UserManager.
        return UserManager.getInstance().isLogin();
    }

    /**
     * 首次使用直接放行；之后非会员用户会被跳转到开通会员页面，没有用户信息时跳转到登录页面。
     * @param activity 当前活动
     * @return 可以继续使用时返回true，否则返回false。
     */
    public static boolean checkVipAccess(Activity activity) {
        if (activity == null) {
            return true;
        }

        // A missing key reads as true, so on a fresh install the first call passes and the write
        // below turns the flag off. After that, each call made without a login redirects and
        // returns false.
        boolean firstUse = PrefsUtils.getBoolean2(activity, IS_FIRST_USE_KEY, true);
        if (!UserManager.getInstance().isLogin() && !firstUse) {
            if (UserManager.getInstance().getUserInfo() != null) {
                // 有用户信息，跳转到开通会员页面
                activity.startActivity(new Intent(activity, VipActivity.class));
            } else {
                // 没有用户信息，跳转到登录页面
                activity.startActivity(new Intent(activity, LoginActivity.class));
            }
            return false;
        }
        PrefsUtils.putBoolean(activity, IS_FIRST_USE_KEY, false);
        return true;
    }


    /** 是否启用 VIP 免费模式。*/
    public static boolean isFreeEnabled() {
        return false;
    }
}
