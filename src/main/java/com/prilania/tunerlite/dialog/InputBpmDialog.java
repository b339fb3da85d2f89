/*
 * Centered dialog that takes a BPM value between 60 and 400 through a digits-only field. A
 * TextWatcher caps the text at 400 while the user types, and onClick checks the lower bound only
 * on confirm, because typing 60 passes through the single digit 6. A valid value reaches
 * OnBpmConfirmListener as the trimmed string, not as a number.
 */
package com.prilania.tunerlite.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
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

public class InputBpmDialog extends Dialog {
    private final Context context;

    private DialogEditBinding binding;
    private OnBpmConfirmListener listener;

    public InputBpmDialog(@NonNull Context context, OnBpmConfirmListener listener) {
        super(context);
        this.context = context;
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

        // setupInput uses binding, so it must run after the inflate above.
        setupInput();

        binding.setOnClickListener(this::onClick);
    }

    private void setupInput() {
        // 设置数字键盘
        binding.etContent.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Works in onTextChanged. Replacing the text from inside the watcher fires it again with
        // "400", which is not above 400, so the replacement happens only once.
        binding.etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s)) {
                    int value;
                    try {
                        value = Integer.parseInt(s.toString());
                    } catch (NumberFormatException e) {
                        // Only digits get in, so this is a number past the int range.
                        value = Integer.MAX_VALUE;
                    }
                    // For example, with 45 typed, adding 0 gives 450, which is replaced by 400
                    // with the cursor moved to the end. An overflowing entry becomes
                    // Integer.MAX_VALUE and is capped the same way.
                    if (value > 400) {
                        binding.etContent.setText("400");
                        binding.etContent.setSelection(binding.etContent.getText().length());
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public void onClick(View view) {
        if (view.getId() == R.id.tv_confirm) {
            // The watcher keeps this text at 400 or below, so the parse below stays within int
            // range.
            String bpmValue = binding.etContent.getText().toString().trim();
            if (TextUtils.isEmpty(bpmValue)) {
                ToastUtils.show("请输入BPM值(60-400)");
                return;
            }

            int bpm = Integer.parseInt(bpmValue);
            // Empty and out-of-range input get the same message, and the dialog stays open for
            // another try.
            if (bpm < 60 || bpm > 400) {
                ToastUtils.show("请输入BPM值(60-400)");
                return;
            }

            if (listener != null) {
                // The listener gets the typed string, not the parsed int, so "0120" passes the
                // range check as 120 but arrives as "0120". The dialog closes here only when a
                // listener is set.
                listener.onConfirm(bpmValue);
                dismiss();
            }
        } else if (view.getId() == R.id.tv_cancel) {
            dismiss();
        }
    }

    public interface OnBpmConfirmListener {
        void onConfirm(String bpm);
    }
}
