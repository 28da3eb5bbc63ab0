// Stand-in for the BlurView library (shrunk names): the blur algorithm.
package f.a.a;

import android.content.Context;
import android.graphics.Bitmap;

/** A 3x3 box blur of the (scaled-down) bitmap's pixels. */
public class h_2 {

    public h_2(Context context) {
    }

    /**
     * Takes no radius: a fixed 3x3 box average, unlike the library's RenderScript blur, a Gaussian
     * of the given radius.
     */
    public Bitmap blur(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] in = new int[w * h];
        int[] out = new int[w * h];
        bitmap.getPixels(in, 0, w, 0, 0, w, h);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int[] sum = new int[4];
                int n = 0;
                for (int dy = Math.max(0, y - 1); dy <= Math.min(h - 1, y + 1); dy++) {
                    for (int dx = Math.max(0, x - 1); dx <= Math.min(w - 1, x + 1); dx++, n++) {
                        for (int c = 0; c < 4; c++) {
                            sum[c] += in[dy * w + dx] >>> (c * 8) & 0xFF;
                        }
                    }
                }
                for (int c = 0; c < 4; c++) {
                    out[y * w + x] |= sum[c] / n << (c * 8);
                }
            }
        }
        bitmap.setPixels(out, 0, w, 0, 0, w, h);
        return bitmap;
    }
}
