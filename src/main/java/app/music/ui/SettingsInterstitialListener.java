/*
 * Ignores the passed fragment and overrides only a(int), with an empty body.
 */
package app.music.ui;

public class SettingsInterstitialListener extends b.e.b.a.a.b_2 {

    public SettingsInterstitialListener(SettingsFragment fragment){
    }

    @Override
    public void a(int i2) {
    }

}
