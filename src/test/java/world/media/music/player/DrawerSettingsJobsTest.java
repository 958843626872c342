/*
 * Drives the navigation drawer of a running app that holds one song, tapping drawer rows by
 * position and checking what each one does. Row 0 opens All Songs, rows 1 to 5 open Artists,
 * Albums, Folder, Playlist and Settings, and rows 6 to 9 start other activities or end the app.
 * Every test runs against a fresh activity and drawer from startApp. The static toolbar and
 * StreamService.mediaPlayer show the app's state. Intents and toasts are read back from
 * Robolectric's shadows, not delivered.
 */
package world.media.music.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.Process;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.util.Arrays;

import app.music.ui.AlbumsFragment;
import app.music.ui.AllMusicFragment;
import app.music.ui.ArtistFragment;
import app.music.ui.FolderFragment;
import app.music.ui.PlaylistFragment;
import app.music.ui.SettingsFragment;
import phone.ListTaps;
import phone.Phone;

@RunWith(RobolectricTestRunner.class)
public class DrawerSettingsJobsTest {

    /**
     * Set anew by startApp before each test, so no test sees another's screen.
     */
    MainActivity main;
    RecyclerView drawer;

    @Before
    public void startApp() throws Exception {
        Phone.putSongs(Arrays.<String[]>asList(
                new String[]{"Zebra Walk", "Ann Field", "Stripes", "120000", "Music/Walks/zebra_walk.mp3"}));
        main = Phone.start();
        // The fragment tag's id replaces the id of the drawer fragment's root, its RecyclerView.
        drawer = main.findViewById(R.id.navigation_drawer);
    }

    /**
     * Returns the resource id that the shake icon's drawable was built from, as Robolectric
     * records it, so the test can compare it with R.drawable.shake_on or shake_off.
     */
    int shakeIcon() {
        ImageView shake = main.findViewById(R.id.imgShakeOnOff);
        return shadowOf(shake.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void settingsShakeSwitchFlipsAndIsRememberedAndVisualizerLabelShows() {
        // Row 5 opens the settings screen.
        ListTaps.tapAndRipple(drawer, 5);
        assertEquals("Line", ((TextView) main.findViewById(R.id.changeSkin)).getText().toString());
        assertEquals(R.drawable.shake_off, shakeIcon());

        main.findViewById(R.id.imgShakeOnOff).performClick();
        assertEquals(R.drawable.shake_on, shakeIcon());
        // Leaving for All Songs and coming back rebuilds the settings screen, so shake_on here
        // comes from the kept setting and not from the old view.
        ListTaps.tapAndRipple(drawer, 0);
        ListTaps.tapAndRipple(drawer, 5);
        assertEquals(R.drawable.shake_on, shakeIcon());

        main.findViewById(R.id.imgShakeOnOff).performClick();
        assertEquals(R.drawable.shake_off, shakeIcon());
    }

    @Test
    public void drawerSectionsOpenTheirScreens() {
        Class<?>[] screens = {AllMusicFragment.class, ArtistFragment.class, AlbumsFragment.class,
                FolderFragment.class, PlaylistFragment.class, SettingsFragment.class};
        String[] titles = {"All Songs", "Artists", "Albums", "Folder", "Playlist", "Setting"};
        // Each position is both the drawer row and the index into screens and titles. Row 0 goes
        // last because the app already starts on All Songs, so tapping it first would show no
        // switch.
        for (int position : new int[]{1, 2, 3, 4, 5, 0}) {
            ListTaps.tapAndRipple(drawer, position);
            // R.id.container holds the fragment of whichever section is shown.
            Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.container);
            assertEquals(screens[position], shown.getClass());
            assertEquals(titles[position], MainActivity.toolbar.getTitle().toString());
        }
    }

    /**
     * Registers a fake activity that handles ACTION_VIEW with the given scheme, so intent
     * resolution finds a handler. For example, addViewer("store.app", "market") adds component
     * store.app/store.app.View.
     */
    static void addViewer(String name, String scheme) {
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName viewer = new ComponentName(name, name + ".View");
        packages.addActivityIfNotPresent(viewer);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme(scheme);
        packages.addIntentFilterForActivity(viewer, filter);
    }

    @Test
    public void rateUsOpensTheStoreListingOrElseTheWebListing() {
        // With activity checking on, starting an intent that no registered activity resolves
        // throws, which makes the app take its fallback path.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // Only an http handler exists yet, so the market intent can't resolve and the web listing
        // is started instead.
        addViewer("browser.app", "http");
        ListTaps.tapAndRipple(drawer, 6);
        assertEquals("http://play.google.com/store/apps/details?id=world.media.music.player",
                shadowOf(main).getNextStartedActivity().getDataString());

        // Once a market handler exists, the next tap starts the store intent directly.
        addViewer("store.app", "market");
        ListTaps.tapAndRipple(drawer, 6);
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=world.media.music.player", store.getDataString());
    }

    @Test
    public void privacyPolicyLoadsTheNativeAddressOnlineAndShowsTheToastOffline() {
        // This address is the one the loaded-URL assertion below expects the policy page to load.
        System.setProperty("privacy.url", "http://localhost:8080/privacy.html");
        ListTaps.tapAndRipple(drawer, 7);
        // Robolectric only records the started intent, so the test builds PolicyActivity itself
        // from that intent.
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(PolicyActivity.class.getName(), started.getComponent().getClassName());
        PolicyActivity policy = Robolectric.buildActivity(PolicyActivity.class, started).setup().get();
        WebView page = policy.findViewById(R.id.webView);
        assertEquals("http://localhost:8080/privacy.html", shadowOf(page).getLastLoadedUrl());

        // Clearing the active network makes the phone look offline for the second PolicyActivity.
        ConnectivityManager network = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(network).setActiveNetworkInfo(null);
        ListTaps.tapAndRipple(drawer, 7);
        // The intent used here is the one recorded by the second tap.
        Robolectric.buildActivity(PolicyActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        assertEquals("Please Check Your Internet Connection...", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void moreAppsOpensMoreUrl() {
        ListTaps.tapAndRipple(drawer, 8);
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(main.getString(R.string.more_url), started.getDataString());
    }

    /**
     * Turns System.exit into an exception that records the status, so the test JVM lives on
     * (Java 17 still lets a test install a SecurityManager; onItemRipple prints the exception).
     */
    static class ExitTrap extends SecurityManager {
        /**
         * Stays null until checkExit runs, then holds the status passed to System.exit.
         */
        Integer status;

        /**
         * The empty body allows every other permission check. Without it, calls such as
         * setSecurityManager(null) in the test's finally block would be refused.
         */
        @Override
        public void checkPermission(Permission permission) {
        }

        @Override
        public void checkExit(int status) {
            // The status is recorded before throwing, because the exception stops the exit from
            // going further.
            this.status = status;
            throw new SecurityException("exit " + status);
        }
    }

    @Test
    public void exitReleasesThePlayerAndEndsTheApp() {
        // Tapping the first All Songs row queues that song and asks the service to play it.
        ListTaps.tapAndRipple(main.findViewById(R.id.allMusicRecycler_view), 0);
        // The phone hands every intent the app sent (onResume's UPDATE, the tap's NEXT) to the service.
        PlayerSteps.runServices();
        // A reference is kept here because the exit row sets the static field to null, and the
        // player's final state is still needed.
        MediaPlayer player = StreamService.mediaPlayer;
        assertTrue(player.isPlaying());

        ExitTrap trap = new ExitTrap();
        // The trap is installed only around the exit tap. The finally block removes it even if the
        // tap throws, so later tests run without it.
        System.setSecurityManager(trap);
        try {
            ListTaps.tapAndRipple(drawer, 9);
        } finally {
            System.setSecurityManager(null);
        }
        assertNull(StreamService.mediaPlayer);
        // END means the player was released, not just stopped.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        assertTrue(shadowOf(main).isTaskMovedToBack());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        // Exit status 0 was requested.
        assertEquals(Integer.valueOf(0), trap.status);
    }
}
