// placeholder: course branch writes this
package f.a.a;

import android.content.Context;

/** BlurView's blur algorithm (shrunk names). */
public class h_2 {

    public h_2(Context context) {
    }
}
