/*
 * Stand-in for Play Billing's BillingClient (shrunk names), which is not served for the JVM and
 * has no store here. It connects, answers a SKU query with one SkuDetails per id asked (no price:
 * there is no store to give one), and never takes a payment: every billing flow comes back
 * USER_CANCELED. Only a test's own reportPurchase call reports a purchase.
 */
package d.d.a.a;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class b {

    private static final int OK = 0;
    private static final int USER_CANCELED = 1;

    private final Handler main = new Handler(Looper.getMainLooper());
    private h_2 purchasesListener;

    /** newBuilder. */
    public static b_2 c(Context context) {
        return new b_2();
    }

    /** startConnection: answers OK on the main looper. */
    public void f(e_2 stateListener) {
        main.post(() -> stateListener.a(OK));
    }

    /** querySkuDetailsAsync. */
    public void e(j_2 params, k listener) {
        List<i_2> details = new ArrayList<>();
        for (String sku : params.skus) {
            details.add(new i_2(sku, ""));
        }
        main.post(() -> listener.a(OK, details));
    }

    /** launchBillingFlow: no payment is made, the flow answers USER_CANCELED. */
    public int b(Activity activity, f_2 params) {
        main.post(() -> purchasesListener.n(USER_CANCELED, new ArrayList<>()));
        return OK;
    }

    /** Reports a purchase to the listener as the store does; called only by tests. */
    public void reportPurchase(g_2 purchase) {
        purchasesListener.n(OK, Collections.singletonList(purchase));
    }

    /** BillingClient.Builder: b is the PurchasesUpdatedListener, a() builds. */
    public static class b_2 {

        public h_2 b;

        public b a() {
            b client = new b();
            client.purchasesListener = this.b;
            return client;
        }
    }
}
