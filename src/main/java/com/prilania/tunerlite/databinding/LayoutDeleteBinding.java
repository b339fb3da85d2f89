package com.prilania.tunerlite.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import music.aicz.udiowdx.R;

/**
 * The binding that the data-binding compiler makes from layout_delete.xml.
 */
public class LayoutDeleteBinding extends ViewDataBinding {
    public LayoutDeleteBinding(View root) {
        super(root);
    }

    /** Wires the layout's clickable views to one listener. */
    public void setOnClickListener(View.OnClickListener listener) {
        getRoot().findViewById(R.id.tv_delete).setOnClickListener(listener);
        getRoot().findViewById(R.id.tv_cancel).setOnClickListener(listener);
    }
}
