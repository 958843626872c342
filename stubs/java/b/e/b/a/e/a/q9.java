// Stand-in for the Google Mobile Ads SDK's mediation adapter creator (not served here): no adapters.
package b.e.b.a.e.a;

public final class q9 {
}
