// Stand-in for the Google Mobile Ads SDK's task that makes a native ad loader builder (not served here).
package b.e.b.a.e.a;

import android.content.Context;

public final class ac2 implements cc2<lc2> {
    public ac2(sb2 clientApi, Context context, String adUnitId, q9 adapterCreator) {
    }

    @Override
    public lc2 a(Context context, boolean remote) {
        return new lc2();
    }
}
