// Stand-in for the Google Mobile Ads SDK's start call and a not-null check (neither library is served here).
package a.b.k;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class u {
    private u() {
    }

    /** Starts the ads SDK: posts an initialization status to the listener on the main thread. */
    public static void a(Context context, final b.e.b.a.a.t.c_2 listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.a(new b.e.b.a.a.t.b_2());
            }
        });
    }

    public static void b(Object value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
    }
}
