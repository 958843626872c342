// Stand-in for the Google Mobile Ads SDK's client API (not served here): nothing behind it.
package b.e.b.a.e.a;

public final class sb2 {
    sb2() {
    }
}
