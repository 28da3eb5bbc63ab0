package d.d.c.a;

import android.text.TextUtils;

import com.torlania.java.common.utils.PreferenceUtils;

/**
 * The app's own helpers (shrunk names) used by the lifetime offer: message text around a response
 * code, and the promo code kept for the purchase.
 */
public final class a {

    private a() {
    }

    /** The text before, the code, and the text after, joined. */
    public static String g(String before, int code, String after) {
        return before + code + after;
    }

    /** Whether no promo code is kept. */
    public static boolean V() {
        return TextUtils.isEmpty(PreferenceUtils.getPromoCode());
    }

    /** The promo code kept. */
    public static String a0() {
        return PreferenceUtils.getPromoCode();
    }
}
