// Stand-in for the Google Mobile Ads SDK's ad listener (not served here): callbacks that do nothing unless overridden.
package b.e.b.a.a;

public abstract class b_2 {
    /** The ad was closed. */
    public void a() {
    }

    /** The ad failed to load with the given error code (3 = no fill). */
    public void a(int errorCode) {
    }

    /** The ad was loaded. */
    public void d() {
    }
}
