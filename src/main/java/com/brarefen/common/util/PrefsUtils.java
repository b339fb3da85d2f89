/*
 * Thin static wrappers over two SharedPreferences files. The file named by SP_NAME holds general
 * keys, including the per-permission marks written by PermissionUtils, and a separate file holds
 * the privacy-consent flag under the key "type". Every write uses commit, which writes
 * synchronously and returns whether it succeeded.
 */
package com.brarefen.common.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsUtils {
    /**
     * Not final: reassigning it points every later read and write at another file, and values
     * already stored stay in the old one.
     */
    public static String SP_NAME = "vSP";

    public static boolean isPrivacyAgreed(Context context) {
        // Consent lives outside SP_NAME, so changing SP_NAME does not touch it; it reads false
        // until setPrivacyAgreed stores true.
        SharedPreferences sharedPreferences = context.getSharedPreferences("argee_privacy", Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean("type", false);
    }

    public static boolean getBoolean2(Context context, String key, boolean defValue) {
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        return sp.getBoolean(key, defValue);
    }

    public static String getString2(Context context, String key, String defValue) {
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        return sp.getString(key, defValue);
    }

    public static boolean putBoolean(Context context, String key, boolean value) {
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(key, value);
        return editor.commit();
    }

    public static boolean putInt(Context context, String key, int value) {
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(key, value);
        return editor.commit();
    }

    public static boolean putString(Context context, String key, String value) {
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        return editor.commit();
    }

    public static void setPrivacyAgreed(Context context, boolean agreed) {
        // The commit result is dropped here, unlike in the put methods.
        context.getSharedPreferences("argee_privacy", Context.MODE_PRIVATE)
                .edit().putBoolean("type", agreed).commit();
    }
}
