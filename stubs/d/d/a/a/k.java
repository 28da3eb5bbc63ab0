/* Stand-in for Play Billing's SkuDetailsResponseListener (shrunk names). */
package d.d.a.a;

import java.util.List;

public interface k {

    /** onSkuDetailsResponse. */
    void a(int responseCode, List<i_2> skuDetailsList);
}
