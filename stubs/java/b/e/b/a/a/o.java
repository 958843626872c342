// Stand-in for the Google Mobile Ads SDK's video options and their builder (not served here).
package b.e.b.a.a;

public final class o {
    public o(a_2 builder, Object unused) {
    }

    public static final class a_2 {
        /** Start muted. */
        public boolean a;
    }
}
