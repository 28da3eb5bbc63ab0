/* Stand-in for Play Billing's PurchasesUpdatedListener (shrunk names). */
package d.d.a.a;

import java.util.List;

public interface h_2 {

    /** onPurchasesUpdated. */
    void n(int responseCode, List<g_2> purchases);
}
