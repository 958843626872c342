// Stand-in for the Google Mobile Ads SDK's wrapper of native ad options (not served here).
package b.e.b.a.e.a;

public final class z0 {
    public z0(b.e.b.a.a.q.c_2 options) {
    }
}
