// placeholder: course branch writes this
package eightbitlab.com.blurview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import f.a.a.a;

/** Stand-in for BlurView (not served for the JVM): a plain frame here. */
public class BlurView extends FrameLayout {

    public BlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** setupWith. */
    public a c(ViewGroup root) {
        return new a(root);
    }

    /** setBlurEnabled. */
    public void a(boolean enabled) {
    }
}
