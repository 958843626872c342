package app.music.ui;

import android.widget.TextView;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

/**
 * Shows a loaded native ad's headline in the settings screen's ad placeholder.
 */
public class NativeAdLoadedListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    public final SettingsFragment fragment;

    public NativeAdLoadedListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
        TextView headline = new TextView(fragment.adPlaceholder.getContext());
        headline.setText(ad.getHeadline());
        // Replaces any ad shown earlier.
        fragment.adPlaceholder.removeAllViews();
        fragment.adPlaceholder.addView(headline);
    }
}
