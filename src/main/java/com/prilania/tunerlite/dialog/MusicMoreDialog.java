/*
 * Bottom-anchored, full-width action sheet inflated from layout_music_more that offers edit and
 * delete. A click sent to onClick calls the matching MusicMoreListener method, if a listener is
 * set, and then closes the sheet; a click on any other id just closes it.
 */
package com.prilania.tunerlite.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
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
import com.prilania.tunerlite.databinding.LayoutMusicMoreBinding;

import music.aicz.udiowdx.R;

public class MusicMoreDialog extends Dialog implements DialogInterface.OnDismissListener {
    private final Context context;

    private LayoutMusicMoreBinding binding;
    private MusicMoreListener listener;

    public MusicMoreDialog(@NonNull Context context, MusicMoreListener listener) {
        super(context, R.style.anim_dialog);
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window dialogWindow = getWindow();
        dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // requestFeature has to come before setContentView, so the window is configured first.
        dialogWindow.requestFeature(Window.FEATURE_NO_TITLE);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Full screen width, together with zero decor padding and a transparent background, lets
        // the layout's own background fill the bottom edge.
        lp.width = ScreenUtils.getScreenWidth();
        dialogWindow.setAttributes(lp);
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_music_more, null, false);
        setContentView(binding.getRoot());
        // Passes onClick into the layout's click variable; layout_music_more decides which views
        // call it.
        binding.setOnClickListener(this::onClick);
        setOnDismissListener(this);
        setupViews();
    }

    private void setupViews() {
    }

    public void onClick(View view) {
        int id = view.getId();
        // The listener runs before dismiss, so it is called while the sheet is still showing.
        switch (id) {
            case R.id.tv_edit:
                if (listener != null) {
                    listener.onEdit();
                }
                break;
            // Delete only notifies the listener; this sheet asks for no confirmation of its own.
            case R.id.tv_delete:
                if (listener != null) {
                    listener.onDelete();
                }
                break;
        }
        dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {}

    public interface MusicMoreListener {

        void onEdit();

        void onDelete();
    }
}
