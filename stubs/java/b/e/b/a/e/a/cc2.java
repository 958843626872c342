// Stand-in for the Google Mobile Ads SDK's client task (not served here).
package b.e.b.a.e.a;

import android.content.Context;

public interface cc2<T> {
    T a(Context context, boolean remote);
}
