// Stand-in for the Google Mobile Ads SDK's ad size (not served here).
package b.e.b.a.a;

import android.content.Context;

public final class e_2 {
    private e_2() {
    }

    /** Adaptive banner size for the given width in dp. */
    public static e_2 a(Context context, int widthDp) {
        return new e_2();
    }
}
