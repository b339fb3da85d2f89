/*
 * Maps a permission name to a readable label from string resources. Only RECORD_AUDIO and
 * MANAGE_EXTERNAL_STORAGE have their own label.
 */
package com.brarefen.common.util;

import android.Manifest;
import android.content.Context;

import com.brarefen.common.R;

public class PermissionNames {
    public static String getLabel(Context context, String permission) {
        switch (permission) {
            case Manifest.permission.RECORD_AUDIO:
                return context.getString(R.string.permission_record_audio);
            case Manifest.permission.MANAGE_EXTERNAL_STORAGE:
                return context.getString(R.string.permission_manage_storage);
            // Any other permission falls back to its raw name, so a caller still gets some text to
            // show.
            default:
                return permission;
        }
    }
}
