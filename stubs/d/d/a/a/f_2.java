/*
 * Stand-in for Play Billing's BillingFlowParams (shrunk names). The stand-in client takes no
 * payment, so the params keep nothing.
 */
package d.d.a.a;

public class f_2 {

    /** newBuilder. */
    public static b a() {
        return new b();
    }

    /** BillingFlowParams.Builder: a is the SkuDetails, a() builds. */
    public static class b {

        public i_2 a;

        public f_2 a() {
            return new f_2();
        }
    }
}
