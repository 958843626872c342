package app.music.ui;

import world.media.music.player.NavigationDrawerFragment;

/**
 * Posted to the drawer layout so the toggle icon is synced after the layout has restored its
 * state.
 */
public class NavigationRunnable implements Runnable {
    public final NavigationDrawerFragment fragment;

    public NavigationRunnable(NavigationDrawerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.drawerToggle.syncState();
    }
}
