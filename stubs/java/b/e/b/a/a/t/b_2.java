// Stand-in for the Google Mobile Ads SDK's initialization status (not served here).
package b.e.b.a.a.t;

public final class b_2 {
}
