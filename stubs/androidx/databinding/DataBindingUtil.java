/*
 * Stand-in for the data binding runtime (androidx.databinding). A layout's binding is the class
 * named after the layout in com.torlania.java.databinding (activity_course ->
 * ActivityCourseBinding), built from the inflated root view.
 */
package androidx.databinding;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class DataBindingUtil {

    private static final String BINDING_PACKAGE = "com.torlania.java.databinding.";

    private DataBindingUtil() {
    }

    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId) {
        activity.setContentView(layoutId);
        ViewGroup content = activity.findViewById(android.R.id.content);
        return bind(content.getChildAt(0), layoutId);
    }

    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId,
                                                        ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(layoutId, parent, attachToParent);
        if (attachToParent) {
            view = parent.getChildAt(parent.getChildCount() - 1);
        }
        return bind(view, layoutId);
    }

    @SuppressWarnings("unchecked")
    private static <T extends ViewDataBinding> T bind(View root, int layoutId) {
        String layout = root.getResources().getResourceEntryName(layoutId);
        StringBuilder name = new StringBuilder(BINDING_PACKAGE);
        for (String part : layout.split("_")) {
            name.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
        }
        name.append("Binding");
        try {
            return (T) Class.forName(name.toString()).getConstructor(View.class).newInstance(root);
        } catch (ReflectiveOperationException e) {
            // An unknown layout throws IllegalStateException in this stub, whereas the real
            // runtime returns null when its generated mapper has no binding for the layout.
            throw new IllegalStateException("No binding for layout " + layout, e);
        }
    }
}
