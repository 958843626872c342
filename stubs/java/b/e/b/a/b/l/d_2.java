// Stand-in for the Google Mobile Ads SDK's logger (not served here): writes to android.util.Log.
package b.e.b.a.b.l;

import android.util.Log;

public final class d_2 {
    private d_2() {
    }

    public static void c(String message, Throwable t) {
        Log.e("Ads", message, t);
    }

    public static void d(String message, Throwable t) {
        Log.w("Ads", message, t);
    }
}
