/*
 * Checks single rules of the player app one at a time: duration text, the saved play order, the
 * thresholds for a swipe and for a shake, the command playSelectedSong sends for each play status
 * and index, that a closed screen stops its timer, and that a failed prepare is not retried. Each
 * test starts from PlayerSteps.start(). Some rules are reached by setting MainActivity's static
 * fields directly and reading the intent meant for the service before settle() could deliver it.
 */
package world.media.music.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static world.media.music.player.PlayerSteps.*;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

import app.music.ui.AppSettings;

@RunWith(RobolectricTestRunner.class)
public class PlayerRulesTest {
    MainActivity main;

    @Before
    public void setUp() throws Exception {
        main = PlayerSteps.start();
    }

    @Test
    public void formatDurationGivesMinutesAndSecondsAndHoursOnlyWhenThereAreAny() {
        assertEquals("00:00", AppSettings.formatDuration(0));
        // Milliseconds are cut to whole seconds: 125999 ms is 125 s, that is 2 min 5 s.
        assertEquals("02:05", AppSettings.formatDuration(125999));
        assertEquals("59:59", AppSettings.formatDuration(3599000));
        // An hour field appears only from 3600 s upward: 3725 s is 1 h 2 min 5 s.
        assertEquals("1:02:05", AppSettings.formatDuration(3725000));
        // 90,000,000 ms is 25 h, shown as 1:00:00, the hours past a whole day.
        assertEquals("1:00:00", AppSettings.formatDuration(90000000));
    }

    @Test
    public void eachPlayOrderShowsTheSameIconWhenTheScreenIsMadeAgain() {
        for (int i = 0; i < 4; i++) {
            main.orderButton.performClick();
            // A new activity reads the saved mode, so its icon must match the one just chosen.
            MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
            assertEquals(resId(main.orderButton.getDrawable()), resId(again.orderButton.getDrawable()));
        }
        assertEquals(AppSettings.modeLine, AppSettings.currentMode);
    }

    void playBirch() {
        tapRow((RecyclerView) main.findViewById(R.id.allMusicRecycler_view), 1);
        assertEquals("Birch", StreamService.track.title);
    }

    @Test
    public void aSwipeCountsWhenItsLongerSideGoesOver100PixelsAt100PixelsASecond() {
        playBirch();
        main.bottomPlayerBar.performClick();
        // Exactly 100 px is not over the limit.
        fling(main.fullPlayerLayout, -100, 0, 100);
        // 150 px over 2 s is 75 px/s, which is too slow.
        fling(main.fullPlayerLayout, -150, 0, 2000);
        // The vertical side is the longer one, so this is no side swipe.
        fling(main.fullPlayerLayout, 150, -200, 100);
        // With equal sides neither is longer, and nothing happens.
        fling(main.fullPlayerLayout, 150, 150, 100);
        assertEquals("Birch", StreamService.track.title);
        // 101 px leftward in 100 ms counts and moves to the next song.
        fling(main.fullPlayerLayout, -101, 0, 100);
        assertEquals("Cedar", StreamService.track.title);
        // 160 px to the right is longer than 150 px down, so it counts and moves to the previous
        // song.
        fling(main.fullPlayerLayout, 160, 150, 100);
        assertEquals("Birch", StreamService.track.title);
    }

    @Test
    public void aShakeCountsWhenXChangesByMoreThan10AndMoreThanY() {
        AppSettings.setShakeEnabled(main, true);
        playBirch();
        // The first reading leaves the song alone. From 20 to 11, x falls by only 9.
        shake(20, 0);
        shake(11, 0);
        // x falls by 11, but y rises by 12, which is more than x's change.
        shake(0, 12);
        assertEquals("Birch", StreamService.track.title);
        // x falls by 11 while y stays the same, so this counts. A fall in x moves to the next
        // song.
        shake(-11, 12);
        assertEquals("Cedar", StreamService.track.title);
        // Rises of exactly 10 are not more than 10.
        shake(-1, 12);
        shake(9, 12);
        assertEquals("Cedar", StreamService.track.title);
        // A rise of 11 moves back to the previous song.
        shake(20, 12);
        assertEquals("Birch", StreamService.track.title);
    }

    /**
     * Sets the play status and index MainActivity reads, then calls playSelectedSong. Returns the
     * command of the service intent it started, with the package prefix cut, plus the bottom bar
     * title, or "nothing" when no service was started. The intent is taken off the queue here, so
     * settle() never delivers it.
     */
    String sent(String status, int index) {
        MainActivity.playStatus = status;
        MainActivity.currentSongIndex = index;
        main.playSelectedSong();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        return (intent == null ? "nothing" : intent.getStringExtra("cmd").replace("world.media.music.player.action.", ""))
                + " " + main.bottomTitleText.getText();
    }

    @Test
    public void playSelectedSongSendsTheCommandOfThePlayStatus() {
        // Drops intents from earlier steps, so each sent() sees only its own.
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
        assertEquals("PLAY Birch", sent("", 1));
        assertEquals("PLAY Amber", sent("play_stop", 0));
        assertEquals("PAUSE Birch", sent("play_pause", 1));
        assertEquals("NEXT Cedar", sent("specific", 2));
        // With no song playing, next and previous send no command but still show the song at the
        // index.
        assertEquals("nothing Birch", sent("next", 1));
        assertEquals("nothing Amber", sent("previous", 0));
        // Index 3 is past the three songs and ends up at Amber.
        assertEquals("NEXT Amber", sent("specific", 3));
        AppSettings.currentMode = AppSettings.modeBar;
        // In bar mode an index of -1 sends nothing, and the title stays Amber.
        assertEquals("nothing Amber", sent("specific", -1));

        playBirch();
        // Once Birch plays, play_stop sends STOP, and both next and previous send NEXT with the
        // song at the index.
        assertEquals("STOP Birch", sent("play_stop", 1));
        assertEquals("NEXT Cedar", sent("next", 2));
        assertEquals("NEXT Amber", sent("previous", 0));
        // This time the command is left for settle() to deliver, which stops the player and
        // releases its wake lock.
        MainActivity.playStatus = "play_stop";
        main.playSelectedSong();
        settle(100);
        assertFalse(playing());
        assertFalse(StreamService.wakeLock.isHeld());
    }

    @Test
    public void aScreenThatIsClosedWhilePlayingStopsUpdatingItsTimes() {
        playBirch();
        // A second activity, closed below while Birch plays. Its time text must stay frozen once
        // it is destroyed.
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        settle(1000);
        screen.pause().stop().destroy();
        String time = screen.get().startTimeText.getText().toString();
        settle(3000);
        assertEquals(time, screen.get().startTimeText.getText().toString());
    }

    @Test
    public void aSongThatFailsWhilePreparingIsNotPreparedAgainAndAgain() {
        // Birch's file never finishes preparing, and the phone fails a player still preparing after 100 ms.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(AppSettings.playQueue.get(1).path),
                new ShadowMediaPlayer.MediaInfo(20000, -1));
        // Every player the app creates is recorded, to count prepare attempts.
        List<MediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> {
            players.add(player);
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                // Only a player still preparing is failed, and one that got further is left alone.
                if (shadow.getState() == ShadowMediaPlayer.State.PREPARING) {
                    shadow.invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
                }
            }, 100);
        });
        playBirch();
        settle(2000);
        // Only one player was made in 2 s, so the error did not lead to another prepare.
        assertEquals(1, players.size());
        assertFalse(playing());
    }
}
