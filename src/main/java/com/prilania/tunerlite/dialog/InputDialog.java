/*
 * Centered text-entry dialog that uses the same dialog_edit layout as the BPM dialog, with an
 * optional title, hint and prefilled text. Confirm passes the trimmed, non-empty text to
 * OnInputConfirmListener and closes the dialog; cancel only closes it.
 */
package com.prilania.tunerlite.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.blankj.utilcode.util.ScreenUtils;
import com.brarefen.common.util.ToastUtils;
import com.prilania.tunerlite.databinding.DialogEditBinding;

import music.aicz.udiowdx.R;

public class InputDialog extends Dialog {
    private final Context context;

    private DialogEditBinding binding;
    private OnInputConfirmListener listener;
    private String title;
    private String hint;
    /**
     * Initial text for the field. onClick declares a local of the same name that holds the edited
     * text, so this field never receives the result.
     */
    private String content;

    public InputDialog(@NonNull Context context, String title, String hint, String content, OnInputConfirmListener listener) {
        super(context);
        this.context = context;
        this.title = title;
        this.hint = hint;
        this.content = content;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window dialogWindow = getWindow();
        dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogWindow.requestFeature(Window.FEATURE_NO_TITLE);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = ScreenUtils.getScreenWidth();
        dialogWindow.setAttributes(lp);
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_edit, null, false);
        setContentView(binding.getRoot());

        // bindData reads binding, so it must run after the inflate above.
        bindData();

        binding.setOnClickListener(this::onClick);
    }

    private void bindData() {
        // Only non-empty values override the layout, so a null or empty title keeps whatever
        // tvTitle already shows in dialog_edit.
        if (!TextUtils.isEmpty(title)) {
            binding.tvTitle.setText(title);
        }
        if (!TextUtils.isEmpty(hint)) {
            binding.etContent.setHint(hint);
        }
        if (!TextUtils.isEmpty(content)) {
            // Prefilled text is what the user edits, and confirm trims it, so "  a " comes back as
            // "a".
            binding.etContent.setText(content);
        }
    }

    public void onClick(View view) {
        if (view.getId() == R.id.tv_confirm) {
            String content = binding.etContent.getText().toString().trim();
            // Whitespace-only input trims to empty, shows the toast and leaves the dialog open.
            if (TextUtils.isEmpty(content)) {
                ToastUtils.show("请输入内容");
                return;
            }
            if (listener != null) {
                listener.onConfirm(content);
            }
            // Unlike the BPM dialog, this one closes even when no listener is set.
            dismiss();
        } else if (view.getId() == R.id.tv_cancel) {
            dismiss();
        }
    }

    public interface OnInputConfirmListener {
        void onConfirm(String content);
    }
}
