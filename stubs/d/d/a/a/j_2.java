/* Stand-in for Play Billing's SkuDetailsParams (shrunk names): the product ids. */
package d.d.a.a;

import java.util.ArrayList;
import java.util.List;

public class j_2 {

    final List<String> skus;

    private j_2(List<String> skus) {
        this.skus = skus;
    }

    /** newBuilder. */
    public static b a() {
        return new b();
    }

    /** SkuDetailsParams.Builder: b(ids) sets the ids, a is the type, a() builds. */
    public static class b {

        public String a;
        private List<String> skus = new ArrayList<>();

        public void b(List<String> skus) {
            this.skus = new ArrayList<>(skus);
        }

        public j_2 a() {
            return new j_2(skus);
        }
    }
}
