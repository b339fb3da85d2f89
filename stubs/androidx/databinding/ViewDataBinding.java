/*
 * Stand-in for the data-binding runtime (androidx.databinding), which no registry here serves:
 * only what the app calls. A binding holds the root view that was inflated for it.
 */
package androidx.databinding;

import android.view.View;

public abstract class ViewDataBinding {
    private final View root;

    protected ViewDataBinding(View root) {
        this.root = root;
    }

    public View getRoot() {
        return root;
    }
}
