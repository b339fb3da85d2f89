package com.prilania.tunerlite.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import music.aicz.udiowdx.R;

/**
 * The binding that the data-binding compiler makes from dialog_edit.xml.
 */
public class DialogEditBinding extends ViewDataBinding {
    public final TextView tvTitle;
    public final EditText etContent;

    public DialogEditBinding(View root) {
        super(root);
        tvTitle = root.findViewById(R.id.tv_title);
        etContent = root.findViewById(R.id.et_content);
    }

    /** Wires the layout's clickable views to one listener. */
    public void setOnClickListener(View.OnClickListener listener) {
        getRoot().findViewById(R.id.tv_cancel).setOnClickListener(listener);
        getRoot().findViewById(R.id.tv_confirm).setOnClickListener(listener);
    }
}
