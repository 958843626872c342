/*
 * Ignores the passed fragment; its only override, a(), does nothing.
 */
package app.music.ui;

public class SettingsAdCallback extends b.e.b.a.a.n.a_2 {
    public SettingsAdCallback(SettingsFragment fragment) {
    }

    @Override
    public void a() {

    }
}
