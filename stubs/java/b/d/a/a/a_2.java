// Stand-in for the AppUpdater library's update-check listener (not served here): told the result, shows nothing.
package b.d.a.a;

public class a_2 {
    public a_2(b_2 updater) {
    }

    /** Result of the check. No newer version is ever found, so there is nothing to show. */
    void a(boolean updateAvailable) {
    }
}
