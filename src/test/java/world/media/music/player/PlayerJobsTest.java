/*
 * Drives the music app through whole user tasks: playing from the song list, the player bar and
 * full player, the play-order button and queue popup, swipes and accelerometer shakes, back
 * navigation through the sections and the exit, toolbar search, the notification's buttons and
 * phone calls. Each test starts from a fresh PlayerSteps.start(). It acts through views, touch
 * events and broadcasts, then calls settle() so simulated time passes and StreamService receives
 * its intents before anything is asserted.
 */
package world.media.music.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static world.media.music.player.PlayerSteps.*;

import android.app.Instrumentation;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.PowerManager;
import android.os.Process;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.util.Arrays;

import app.music.ui.AllMusicFragment;
import app.music.ui.AppSettings;

@RunWith(RobolectricTestRunner.class)
public class PlayerJobsTest {
    /**
     * The activity start() returns, rebuilt before each test. Views and player state are read
     * straight from its fields.
     */
    MainActivity main;

    @Before
    public void setUp() throws Exception {
        main = PlayerSteps.start();
    }

    /**
     * Rows follow the queue order Amber, Birch, Cedar, so index 1 plays Birch.
     */
    void playSong(int index) {
        tapRow((RecyclerView) main.findViewById(R.id.allMusicRecycler_view), index);
    }

    /**
     * One string for the whole visible player state: bottom bar title, full player title, elapsed
     * and total time, ring progress in percent and the service state.
     */
    String shown() {
        return main.bottomTitleText.getText() + "/" + main.fullTitleText.getText() + " " + main.startTimeText.getText()
                + "-" + main.endTimeText.getText() + " " + main.progressSeekBar.getProgress() + "% " + StreamService.state;
    }

    @Test
    public void playerBarButtonsTimesAndSeeking() {
        playSong(1);
        settle(5000);
        // 22% of Birch's 20 s is 4.4 s, which the start time shows as 00:04.
        assertEquals("Birch/Birch 00:04-00:20 22% Playing", shown());
        main.bottomPlayerBar.performClick();
        assertEquals(View.VISIBLE, main.fullPlayerLayout.getVisibility());
        // The toolbar is hidden while the full player is shown.
        assertEquals(View.GONE, MainActivity.toolbar.getVisibility());

        main.fullPlayButton.performClick();
        settle(2000);
        // The full player's button pauses, and the bottom button then shows the play drawable, so
        // both buttons follow one state.
        assertFalse(playing());
        assertEquals(R.drawable.btnplayselector, resId(main.playBottomButton.getBackground()));
        main.playBottomButton.performClick();
        settle(100);
        assertTrue(playing());
        assertEquals(R.drawable.btnpauseselector, resId(main.fullPlayButton.getBackground()));

        // Kept to check that moving on to another song releases the lock taken for the one before.
        PowerManager.WakeLock birchLock = StreamService.wakeLock;
        main.nextFullButton.performClick();
        settle(100);
        assertEquals("Cedar", StreamService.track.title);
        assertFalse(birchLock.isHeld());
        // Two previous presses, one from each bar, with a single settle after both, walk back from
        // Cedar past Birch to Amber.
        main.previousBottomButton.performClick();
        main.previousFullButton.performClick();
        settle(100);
        assertEquals("Amber", StreamService.track.title);
        main.nextBottomButton.performClick();
        settle(1000);
        // 4% of 20 s is 0.8 s, the time played since Birch started again.
        assertEquals("Birch/Birch 00:00-00:20 4% Playing", shown());

        // drag the pointer around the ring from the top to the bottom: half the song
        CircularSeekBar bar = main.progressSeekBar;
        // c is the ring's centre on both axes, so the view is taken as square. r is a radius 20 px
        // inside its edge.
        float c = bar.getWidth() / 2f, r = c - 20;
        long t = SystemClock.uptimeMillis();
        for (int degrees = 10; degrees <= 180; degrees += 10) {
            // Angles count from the bar's start angle. With y growing downward, cos and sin give
            // the point on screen.
            double a = Math.toRadians(bar.startAngle + degrees);
            // The first point is the DOWN and later ones are MOVEs stamped t + degrees ms, so the
            // drag spans 180 ms.
            touch(bar, t, t + degrees, degrees == 10 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE,
                    (float) (c + r * Math.cos(a)), (float) (c + r * Math.sin(a)));
        }
        // Lifting at (c, c + r), straight below the centre, ends the drag at the ring's bottom,
        // half-way round.
        touch(bar, t, t + 200, MotionEvent.ACTION_UP, c, c + r);
        settle(1000);
        // Half of 20 s is 10 s. 54% is 10.8 s, which is that seek plus the play time of the settle
        // that follows.
        assertEquals("Birch/Birch 00:10-00:20 54% Playing", shown());

        long down = SystemClock.uptimeMillis();
        touch(main.hidePlayerRipple, down, down, MotionEvent.ACTION_DOWN, 10, 10);
        touch(main.hidePlayerRipple, down, down + 50, MotionEvent.ACTION_UP, 10, 10);
        // The view acts only once its ripple has run, so closing is checked after ripple().
        ripple(main.hidePlayerRipple);
        assertEquals(View.GONE, main.fullPlayerLayout.getVisibility());
        assertEquals(View.VISIBLE, MainActivity.toolbar.getVisibility());
    }

    @Test
    public void playOrderQueueAndTheSongAfterTheEnd() {
        // Expected icon and toast for each mode value 0 to 3. The first press after start() gives
        // mode 0, single cycle.
        int[] icons = {R.drawable.singlecycle, R.drawable.order, R.drawable.shuffle, R.drawable.list_cycle};
        String[] toasts = {"Single cycle", "Order", "Shuffle", "List cycle"};
        // Four presses wrap back to the starting mode, list cycle, which the rest of this test
        // relies on.
        for (int mode = 0; mode < 4; mode++) {
            main.orderButton.performClick();
            assertEquals(mode, AppSettings.currentMode);
            assertEquals(icons[mode], resId(main.orderButton.getDrawable()));
            assertEquals(toasts[mode], ShadowToast.getTextOfLatestToast());
        }

        playSong(0);
        main.bottomPlayerBar.performClick();
        main.playlistButton.performClick();
        settle(100);
        ListView queue = main.popupWindow.getContentView().findViewById(R.id.listView1);
        assertEquals("Amber Birch Cedar", texts(queue));
        // The third row is tapped at its own coordinates, so the ListView's touch handling picks
        // the row.
        View cedar = queue.getChildAt(2);
        long t = SystemClock.uptimeMillis();
        touch(queue, t, t, MotionEvent.ACTION_DOWN, cedar.getX() + 20, cedar.getY() + 10);
        touch(queue, t, t + 50, MotionEvent.ACTION_UP, cedar.getX() + 20, cedar.getY() + 10);
        settle(1000);
        // Choosing a song closes the popup and plays it from 0.
        assertFalse(main.popupWindow.isShowing());
        assertEquals("Cedar/Cedar 00:00-00:30 0% Playing", shown());

        // list cycle: after the last song comes the first, then the next one
        settle(30000);
        assertEquals("Amber", StreamService.track.title);
        assertTrue(playing());
        // Amber lasts 10 s, so this settle moves on to Birch.
        settle(10000);
        assertEquals("Birch", StreamService.track.title);
        assertTrue(playing());
        // single cycle: the song starts again
        main.orderButton.performClick();
        settle(25000);
        assertEquals("Birch", StreamService.track.title);
        assertTrue(playing());
        // order: the queue's end stops
        main.orderButton.performClick();
        settle(20000);
        assertEquals("Cedar", StreamService.track.title);
        assertTrue(playing());
        settle(31000);
        assertEquals("Cedar", StreamService.track.title);
        assertFalse(playing());
    }

    /**
     * Joins the text of each row the list has laid out, separated by spaces, and trim drops the
     * last space. Rows outside the view are not children and are left out.
     */
    static String texts(ListView list) {
        String text = "";
        for (int i = 0; i < list.getChildCount(); i++) {
            text += ((TextView) list.getChildAt(i)).getText() + " ";
        }
        return text.trim();
    }

    @Test
    public void swipesAndShakesChangeTheSong() {
        playSong(1);
        main.bottomPlayerBar.performClick();
        // A leftward fling of 300 px in 100 ms moves to the next song, and a rightward one moves
        // back to the previous song.
        fling(main.fullPlayerLayout, -300, 0, 100);
        assertEquals("Cedar", StreamService.track.title);
        fling(main.fullPlayerLayout, 300, 0, 100);
        assertEquals("Birch", StreamService.track.title);
        assertEquals("Birch", main.swipeText.getText().toString());
        assertTrue(playing());

        // Shaking is still off here, so an x change of 11 does not change the song.
        shake(4, 0);
        shake(-7, 0);
        assertEquals("Birch", StreamService.track.title);
        pressBack(main);
        openSection(main, 5);
        // The shake switch is found in section 5, and tapping it turns shaking on.
        main.findViewById(R.id.imgShakeOnOff).performClick();
        // From 4 to -7, x falls by 11, which moves to the next song. From -7 to 5, x rises by 12,
        // which moves back to Birch.
        shake(4, 0);
        shake(-7, 0);
        assertEquals("Cedar", StreamService.track.title);
        shake(5, 0);
        assertEquals("Birch", StreamService.track.title);
        assertTrue(playing());
    }

    /**
     * Simple class name of the fragment in the main container, used to tell which screen is shown.
     */
    String screen() {
        return main.getSupportFragmentManager().findFragmentById(R.id.container).getClass().getSimpleName();
    }

    @Test
    public void backClosesThePlayerWalksUpAndExits() throws Exception {
        playSong(0);
        main.bottomPlayerBar.performClick();
        // The first back closes the full player.
        pressBack(main);
        assertEquals(View.GONE, main.fullPlayerLayout.getVisibility());
        // With the song playing, the bottom button pauses it.
        main.playBottomButton.performClick();
        settle(100);
        assertFalse(playing());

        // Section 1 lists artists. Tapping an artist and then an album in the same list view
        // leaves only Birch by Bo.
        openSection(main, 1);
        tapRow((RecyclerView) main.findViewById(R.id.allArtistRecycler_view), 1);
        tapRow((RecyclerView) main.findViewById(R.id.allArtistRecycler_view), 0);
        assertEquals(Arrays.asList("Birch | Bo"), rows(main, R.id.allMusicRecycler_view));
        // Each back goes up one level: from the songs to the albums, then from the albums to the
        // artists.
        pressBack(main);
        assertEquals("AlbumsFragment", screen());
        pressBack(main);
        assertEquals("ArtistFragment", screen());

        openSection(main, 3);
        tapRow((RecyclerView) main.findViewById(R.id.allFolderRecycler_view), 0);
        assertEquals("FolderSongsFragment", screen());
        pressBack(main);
        assertEquals("FolderFragment", screen());

        // A playlist named Road is put into the media store first, so section 4's list has a row
        // to open.
        ContentValues playlist = new ContentValues();
        playlist.put("name", "Road");
        main.getContentResolver().insert(Uri.parse("content://media/external/audio/playlists"), playlist);
        openSection(main, 4);
        tapRow((RecyclerView) main.findViewById(R.id.playlistcRecycler_view), 0);
        main.findViewById(R.id.addSongToPlaylist).performClick();
        settle(300);
        assertEquals("AddSongToPlaylistFragment", screen());
        pressBack(main);
        assertEquals("SongListFragment", screen());
        pressBack(main);
        assertEquals("PlaylistFragment", screen());

        // At a top-level section, back only warns with a toast. The next back, inside
        // exitOnBack(), calls System.exit(0) and kills the process.
        pressBack(main);
        assertEquals("Press one more back to exit", ShadowToast.getTextOfLatestToast());
        assertEquals("exit 0", exitOnBack());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));

        // Exiting while a song plays also releases the player and leaves showNotification set.
        openSection(main, 0);
        playSong(2);
        assertTrue(playing());
        assertEquals("exit 0", exitOnBack());
        assertNull(StreamService.mediaPlayer);
        assertTrue(StreamService.showNotification);
    }

    /** Presses back once, with System.exit made to throw so that the test run survives it. */
    String exitOnBack() {
        // checkPermission allows everything, so installing and removing this manager pass. Only
        // checkExit refuses.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                // The status travels in the message, for example "exit 0".
                throw new SecurityException("exit " + status);
            }
        });
        try {
            pressBack(main);
            // Reached only when back did not call System.exit.
            return "no exit";
        } catch (SecurityException exit) {
            return exit.getMessage();
        } finally {
            // Removed in every case, so the refusal lasts for this one back press only.
            System.setSecurityManager(null);
        }
    }

    @Test
    public void toolbarSearchFiltersTheSongs() {
        SearchView search = (SearchView) MainActivity.toolbar.getMenu().findItem(R.id.action_search).getActionView();
        // Opens the collapsed search field. Typing into its text field filters the songs list, and
        // the settle lets the filter apply.
        search.findViewById(androidx.appcompat.R.id.search_button).performClick();
        ((EditText) search.findViewById(androidx.appcompat.R.id.search_src_text)).setText("ced");
        settle(100);
        assertEquals(Arrays.asList("Cedar | Cy"), rows(main, R.id.allMusicRecycler_view));
        // AllMusicFragment's own search field mirrors the toolbar text.
        assertEquals("ced", AllMusicFragment.searchEditText.getText().toString());
    }

    /**
     * Looks up a view in notification 13 as the shade would show it. The small and big remote
     * layouts are both inflated into one FrameLayout, so one findViewById searches both. Returns
     * null when no such notification is posted.
     */
    View shade(int id) {
        NotificationManager manager = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(13);
        if (notification == null) {
            return null;
        }
        FrameLayout shade = new FrameLayout(main);
        shade.addView(notification.contentView.apply(RuntimeEnvironment.getApplication(), shade));
        shade.addView(notification.bigContentView.apply(RuntimeEnvironment.getApplication(), shade));
        return shade.findViewById(id);
    }

    String shadeText(int id) {
        return ((TextView) shade(id)).getText().toString();
    }

    @Test
    public void notificationShowsTheSongAndItsButtonsAct() {
        playSong(1);
        settle(1000);
        // While the screen is in front, no notification is posted.
        assertNull(shade(R.id.notification_small_textview));
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        // Pausing and stopping the activity, as when leaving the app, makes the notification
        // appear with the title, artist and total time.
        instrumentation.callActivityOnPause(main);
        instrumentation.callActivityOnStop(main);
        settle(100);
        assertEquals("Birch Bo 00:20", shadeText(R.id.notification_small_textview) + " "
                + shadeText(R.id.notification_small_textview2) + " " + shadeText(R.id.notification_large_textview3));

        // The big layout's next button gives Cedar, and its previous button gives Birch again.
        shade(R.id.notification_large_imageview_next).performClick();
        settle(100);
        assertEquals("Cedar", shadeText(R.id.notification_large_textview));
        shade(R.id.notification_large_imageview_previous).performClick();
        settle(100);
        assertEquals("Birch", shadeText(R.id.notification_small_textview));
        assertTrue(playing());
        // The play/pause buttons of the small and big layouts both toggle playback.
        shade(R.id.notification_small_imageview_playpause).performClick();
        settle(100);
        assertEquals(StreamService.PlayerState.Paused, StreamService.state);
        shade(R.id.notification_large_imageview_playpause).performClick();
        settle(100);
        assertTrue(playing());
        // The exit button removes the notification and releases the player.
        shade(R.id.notification_small_imageview_exit).performClick();
        settle(100);
        assertNull(shade(R.id.notification_small_textview));
        assertNull(StreamService.mediaPlayer);
    }

    /**
     * Broadcasts a phone state change as the system would, then gives the receiver 500 ms.
     */
    static void phoneState(String state) {
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE, state));
        settle(500);
    }

    @Test
    public void aCallPausesAndItsEndResumes() {
        playSong(1);
        settle(3000);
        // Ringing pauses playback, and the service state becomes Paused.
        phoneState(TelephonyManager.EXTRA_STATE_RINGING);
        assertFalse(playing());
        assertEquals(StreamService.PlayerState.Paused, StreamService.state);
        // While the call lasts, the position stays where ringing left it, even after 5 s.
        int position = StreamService.mediaPlayer.getCurrentPosition();
        phoneState(TelephonyManager.EXTRA_STATE_OFFHOOK);
        settle(5000);
        assertEquals(position, StreamService.mediaPlayer.getCurrentPosition());
        // Idle ends the call. Because a song was playing before it, playback resumes.
        phoneState(TelephonyManager.EXTRA_STATE_IDLE);
        assertTrue(playing());
        assertEquals(StreamService.PlayerState.Playing, StreamService.state);
    }
}
