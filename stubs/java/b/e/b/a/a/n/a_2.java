// Stand-in for a Google Mobile Ads SDK callback class (not served here): its a() does nothing unless overridden.
package b.e.b.a.a.n;

public abstract class a_2 {
    public void a() {
    }
}
