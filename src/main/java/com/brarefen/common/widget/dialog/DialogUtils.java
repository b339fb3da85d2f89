/*
 * Builds and shows a system alert dialog with a title, a message and OK/Cancel buttons. OK goes to
 * onConfirm and Cancel to cancel. Closing it any other way, such as with back, calls neither.
 */
package com.brarefen.common.widget.dialog;

import android.app.Activity;
import android.app.AlertDialog;

public class DialogUtils {
    public static void showConfirmDialog(Activity activity, String title, String content,
                                         final DialogListeners.ConfirmCallback callback) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(content)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> callback.onConfirm())
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> callback.cancel())
                .show();
    }
}
