package com.prilania.tunerlite.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import music.aicz.udiowdx.R;

/**
 * The binding that the data-binding compiler makes from dialog_practice_complete.xml.
 */
public class DialogPracticeCompleteBinding extends ViewDataBinding {
    public DialogPracticeCompleteBinding(View root) {
        super(root);
    }

    /** Wires the layout's clickable views to one listener. */
    public void setOnClickListener(View.OnClickListener listener) {
        getRoot().findViewById(R.id.tv_confirm).setOnClickListener(listener);
    }
}
