package app.music.ui;

/**
 * Drawer row callbacks: a tap, and the end of the tapped row's ripple.
 */
public interface DrawerListener {
    void onItemClick(int position);

    void onItemRipple(int position);
}
