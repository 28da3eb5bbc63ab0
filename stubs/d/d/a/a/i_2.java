/* Stand-in for Play Billing's SkuDetails (shrunk names): a product id and its price text. */
package d.d.a.a;

public class i_2 {

    private final String sku;
    private final String price;

    i_2(String sku, String price) {
        this.sku = sku;
        this.price = price;
    }

    public String getSku() {
        return sku;
    }

    public String getPrice() {
        return price;
    }
}
