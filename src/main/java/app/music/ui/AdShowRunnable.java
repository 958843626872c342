/*
 * On run, calls b() on the fragment's interstitialAd when its a() returns true, then dismisses the
 * fragment's adDialog either way.
 */
package app.music.ui;

public class AdShowRunnable implements Runnable {
    public final PlaylistFragment fragment;

    public AdShowRunnable(PlaylistFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.interstitialAd.a()) {
            fragment.interstitialAd.b();
        }
        fragment.adDialog.dismiss();
    }
}
