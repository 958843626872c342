// Stand-in for the Google Mobile Ads SDK's banner view (not served here): an empty frame (it measures to nothing); no ad is ever shown.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(b.e.b.a.a.e_2 adSize) {
    }

    /** Load: there is no ad to serve and no listener to tell, so the view stays empty. */
    public void a(b.e.b.a.a.d_2 request) {
    }
}
