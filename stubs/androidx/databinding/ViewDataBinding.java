/*
 * Stand-in for the data binding runtime (androidx.databinding), which the build here cannot generate:
 * each binding class in com.torlania.java.databinding is written by hand and extends this class.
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
