/*
 * Callback pair for confirm dialogs, one method per button.
 */
package com.brarefen.common.widget.dialog;

public class DialogListeners {
    public interface ConfirmCallback {
        void onConfirm();

        void cancel();
    }
}
