/* Stand-in for Play Billing's BillingClientStateListener (shrunk names). */
package d.d.a.a;

public interface e_2 {

    /** onBillingSetupFinished. */
    void a(int responseCode);

    /** onBillingServiceDisconnected. */
    void b();
}
