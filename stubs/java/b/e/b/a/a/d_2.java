// Stand-in for the Google Mobile Ads SDK's ad request and its builder (not served here).
package b.e.b.a.a;

import java.util.HashSet;
import java.util.Set;

public final class d_2 {
    /** Test device ids. */
    public final Set<String> d = new HashSet<>();

    private d_2() {
    }

    public static final class a_2 {
        /** The request being built. */
        public final d_2 a = new d_2();

        public d_2 a() {
            return a;
        }
    }
}
