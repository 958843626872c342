/*
 * Subclass of b_2 that keeps a MainActivity reference and overrides a(int), a() and d() with empty
 * bodies, so none of these callbacks act.
 */
package app.music.ui;

import world.media.music.player.MainActivity;

public class ActivityInterstitialListener extends b.e.b.a.a.b_2 {
    public final MainActivity activity;

    public ActivityInterstitialListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(int i2) {

    }

    @Override
    public void a() {

    }

    @Override
    public void d() {

    }
}
