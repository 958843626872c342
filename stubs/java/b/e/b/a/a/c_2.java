// Stand-in for the Google Mobile Ads SDK's ad loader (not served here): every load reports "no fill".
package b.e.b.a.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class c_2 {
    private final b_2 listener;

    /** listener is what the loader builder's y1() built, or null when none was set. */
    public c_2(Context context, b_2 listener) {
        this.listener = listener;
    }

    /** Load: posts "no fill" (3) to the listener on the main thread. */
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
}
