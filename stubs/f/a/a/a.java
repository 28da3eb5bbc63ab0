// placeholder: course branch writes this
package f.a.a;

import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

/** BlurView's controller (shrunk names): frame-clear drawable, blur algorithm, radius. */
public class a {

    public Drawable o;
    public h_2 d;
    public float a;

    public a(ViewGroup root) {
    }
}
