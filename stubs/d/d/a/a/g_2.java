/* Stand-in for Play Billing's Purchase (shrunk names). */
package d.d.a.a;

public class g_2 {

    private final String orderId;
    private final String purchaseToken;
    private final String sku;

    /**
     * Takes fields directly; Play Billing's Purchase parses purchase JSON.
     */
    public g_2(String orderId, String purchaseToken, String sku) {
        this.orderId = orderId;
        this.purchaseToken = purchaseToken;
        this.sku = sku;
    }

    /** getOrderId. */
    public String a() {
        return orderId;
    }

    /** getPurchaseToken. */
    public String b() {
        return purchaseToken;
    }

    /** getSku. */
    public String c() {
        return sku;
    }
}
