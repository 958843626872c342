/*
 * Passed to a.b.k.u.a by FolderFragment; the constructor and a() both have empty bodies.
 */
package app.music.ui;

public class FolderAdListener implements b.e.b.a.a.t.c_2 {
    public FolderAdListener(FolderFragment fragment) {
    }

    @Override
    public void a(b.e.b.a.a.t.b_2 initializationStatus) {
    }
}
