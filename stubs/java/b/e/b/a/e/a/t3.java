// Stand-in for the Google Mobile Ads SDK's wrapper of a native-ad loaded listener (not served here).
package b.e.b.a.e.a;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

public final class t3 {
    public t3(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
    }
}
