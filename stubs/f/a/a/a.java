// Stand-in for the BlurView library (shrunk names): the blur controller.
package f.a.a;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

/** Draws the root, scaled down by the radius, into a bitmap and blurs it with the algorithm. */
public class a {

    /** Frame-clear drawable, drawn under the root. */
    public Drawable o;
    /** Blur algorithm. */
    public h_2 d;
    /** Blur radius. */
    public float a = 16F;

    public boolean capturing;
    private final ViewGroup root;

    public a(ViewGroup root) {
        this.root = root;
    }

    public Bitmap blur(View view) {
        float scale = 1F / Math.max(1F, a);
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, (int) (view.getWidth() * scale)),
                Math.max(1, (int) (view.getHeight() * scale)), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        int[] rootAt = new int[2];
        int[] viewAt = new int[2];
        root.getLocationOnScreen(rootAt);
        view.getLocationOnScreen(viewAt);
        canvas.scale(scale, scale);
        canvas.translate(rootAt[0] - viewAt[0], rootAt[1] - viewAt[1]);
        if (o != null) {
            o.draw(canvas);
        }
        capturing = true;
        root.draw(canvas);
        capturing = false;
        return d == null ? bitmap : d.blur(bitmap);
    }
}
