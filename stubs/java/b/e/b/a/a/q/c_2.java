// Stand-in for the Google Mobile Ads SDK's native ad options and their builder (not served here).
package b.e.b.a.a.q;

import b.e.b.a.a.o;

public final class c_2 {
    private c_2() {
    }

    public static final class a_2 {
        /** Video options. */
        public o e;

        public c_2 a() {
            return new c_2();
        }
    }
}
