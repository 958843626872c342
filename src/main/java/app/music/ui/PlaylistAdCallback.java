/*
 * Subclass of b_2 whose a() cancels and dismisses the PlaylistFragment's adDialog, while a(int)
 * and d() do nothing.
 */
package app.music.ui;

public class PlaylistAdCallback extends b.e.b.a.a.b_2 {
    public final PlaylistFragment fragment;

    public PlaylistAdCallback(PlaylistFragment fragment) {
        this.fragment = fragment;
    }


    @Override

    public void a() {
        fragment.adDialog.cancel();
        fragment.adDialog.dismiss();
    }


    @Override
    public void a(int i) {
    }

    @Override
    public void d() {
    }
}
