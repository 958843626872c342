// Stand-in for the Google Mobile Ads SDK's mobile-ads singleton (not served here): init does nothing.
package b.e.b.a.e.a;

import android.content.Context;

public final class me2 {
    private static final me2 INSTANCE = new me2();

    private me2() {
    }

    public static me2 b() {
        return INSTANCE;
    }

    /** Init with the app id; nothing to start here. */
    public void a(Context context, String appId, Object settings) {
    }
}
