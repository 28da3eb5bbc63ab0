/*
 * Stand-in for the BlurView library's view (not served for the JVM; its controller and algorithm
 * go by shrunk names in f.a.a): while enabled, it draws a blurred copy of the root it was set up
 * with.
 */
package eightbitlab.com.blurview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import f.a.a.a;

public class BlurView extends FrameLayout {

    private a controller;
    private boolean blurEnabled = true;
    private Bitmap blurred;

    public BlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    /** setupWith: blurs what root draws; returns the controller to configure. */
    public a c(ViewGroup root) {
        controller = new a(root);
        root.getViewTreeObserver().addOnPreDrawListener(() -> {
            if (blurEnabled && getWidth() > 0 && getHeight() > 0) {
                blurred = controller.blur(this);
            }
            return true;
        });
        return controller;
    }

    /** setBlurEnabled. */
    public void a(boolean enabled) {
        blurEnabled = enabled;
        blurred = null;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (blurEnabled && blurred != null && !controller.capturing) {
            canvas.drawBitmap(blurred, null, new Rect(0, 0, getWidth(), getHeight()),
                    new Paint(Paint.FILTER_BITMAP_FLAG));
        }
    }
}
