/*
 * Posted by FolderFragment 2000 ms after its ad dialog is shown; calls b() on interstitialAd when
 * a() returns true, then dismisses the dialog either way.
 */
package app.music.ui;

public class FolderAdRunnable implements Runnable {
    public final FolderFragment fragment;

    public FolderAdRunnable(FolderFragment fragment) {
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
