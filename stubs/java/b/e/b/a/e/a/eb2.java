// Stand-in for the Google Mobile Ads SDK's wrapper of an ad listener (not served here).
package b.e.b.a.e.a;

public final class eb2 {
    final b.e.b.a.a.b_2 listener;

    public eb2(b.e.b.a.a.b_2 listener) {
        this.listener = listener;
    }
}
