// Stand-in for the Google Mobile Ads SDK's initialization listener (not served here).
package b.e.b.a.a.t;

public interface c_2 {
    void a(b_2 status);
}
