/* Stand-in for Play Billing's BillingFlowParams (shrunk names): the SkuDetails to buy. */
package d.d.a.a;

public class f_2 {

    private final i_2 skuDetails;

    private f_2(i_2 skuDetails) {
        this.skuDetails = skuDetails;
    }

    /** newBuilder. */
    public static b a() {
        return new b();
    }

    /** BillingFlowParams.Builder: a is the SkuDetails, a() builds. */
    public static class b {

        public i_2 a;

        public f_2 a() {
            return new f_2(this.a);
        }
    }
}
