/*
 * Stand-in for the data-binding runtime (androidx.databinding), which no registry here serves:
 * only what the app calls. Inflates the layout and wraps it in the binding class that the
 * data-binding compiler names after it (layout dialog_edit -> DialogEditBinding).
 */
package androidx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class DataBindingUtil {
    /** Where this app's binding classes live. */
    private static final String BINDING_PACKAGE = "com.prilania.tunerlite.databinding.";

    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId,
                                                        ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(layoutId, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        StringBuilder name = new StringBuilder(BINDING_PACKAGE);
        for (String part : inflater.getContext().getResources().getResourceEntryName(layoutId).split("_")) {
            name.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
        }
        try {
            return (T) Class.forName(name.append("Binding").toString())
                    .getConstructor(View.class).newInstance(root);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("No binding for layout " + layoutId, e);
        }
    }
}
