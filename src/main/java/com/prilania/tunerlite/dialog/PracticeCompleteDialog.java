/*
 * Centered dialog that cannot be closed with the back button or an outside touch, so clicks routed
 * to onClick are the only way to close it. Any routed click closes it, and tv_confirm first calls
 * the OnItemClickListener with position 0 and null data.
 */
package com.prilania.tunerlite.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.blankj.utilcode.util.ScreenUtils;
import com.prilania.tunerlite.callback.OnItemClickListener;
import com.prilania.tunerlite.databinding.DialogPracticeCompleteBinding;

import music.aicz.udiowdx.R;

public class PracticeCompleteDialog extends Dialog {
    private final Context context;

    private DialogPracticeCompleteBinding binding;
    /**
     * Raw type with package access; onClick only ever passes position 0 and null data, so a type
     * argument would carry nothing.
     */
    OnItemClickListener listener;

    public PracticeCompleteDialog(@NonNull Context context, OnItemClickListener listener) {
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
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_practice_complete, null, false);
        setContentView(binding.getRoot());
        setCancelable(false); // 不允许返回键取消
        setCanceledOnTouchOutside(false); // 不允许点击外部取消
        
        setupViews();

        // The layout's click variable gets onClick; with cancelling turned off above, the views
        // wired to it are the only way to close the dialog.
        binding.setOnClickListener(this::onClick);
    }

    private void setupViews() {
    }

    public void onClick(View view) {
        if (view.getId() == R.id.tv_confirm) {
            if (listener != null) {
                // Listeners get null as data and the confirm view itself as the view.
                listener.onItemClick(view,0,null);
            }
        }
        dismiss();
    }
}
