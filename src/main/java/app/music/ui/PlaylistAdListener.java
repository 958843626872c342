/*
 * The constructor and a() both have empty bodies, so neither the fragment nor the status is kept.
 */
package app.music.ui;

public class PlaylistAdListener implements b.e.b.a.a.t.c_2 {
    public PlaylistAdListener(PlaylistFragment fragment) {
    }

    @Override
    public void a(b.e.b.a.a.t.b_2 initializationStatus) {
    }
}
