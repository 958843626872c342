// Stand-in for the Google Mobile Ads SDK's interstitial ad (not served here): every load reports "no fill".
package b.e.b.a.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class h {
    private b_2 listener;

    public h(Context context) {
    }

    /** Sets the ad unit id. */
    public void a(String adUnitId) {
    }

    /** Load: posts "no fill" (3) on the main thread to the listener set at that time. */
    public void a(d_2 request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.a(3);
                }
            }
        });
    }

    /** Sets the listener. */
    public void a(b_2 listener) {
        this.listener = listener;
    }

    /** Is loaded: never. */
    public boolean a() {
        return false;
    }

    /** Show: there is nothing to show. */
    public void b() {
    }
}
