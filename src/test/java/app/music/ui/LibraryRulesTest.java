/*
 * Robolectric tests that drive MainActivity and SplashScreen through the phone.ListTaps and Phone
 * helpers and then check list rows, dialogs, toasts and stored playlists. They cover trimmed,
 * case-insensitive search on five screens, grouping of folders by name, the rule that a playlist
 * name cannot be empty, and the splash screen's handling of permission answers.
 */
package app.music.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static phone.ListTaps.SONGS;
import static phone.ListTaps.answerDialog;
import static phone.Phone.answerPermissions;
import static phone.ListTaps.dialog;
import static phone.ListTaps.held;
import static phone.ListTaps.idle;
import static phone.ListTaps.list;
import static phone.ListTaps.open;
import static phone.ListTaps.pick;
import static phone.ListTaps.start;
import static phone.ListTaps.storage;
import static phone.ListTaps.touch;
import static phone.ListTaps.type;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.provider.MediaStore;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import phone.Phone;
import world.media.music.player.MainActivity;
import world.media.music.player.R;
import world.media.music.player.SplashScreen;

@RunWith(RobolectricTestRunner.class)
public class LibraryRulesTest {

    /** The rows a screen shows for query in its search box, then for the emptied box. */
    static List<List<String>> search(MainActivity main, int box, int list, String query) {
        // Filters, captures the rows, then empties the box and captures again, so each screen is
        // left unfiltered before the next step.
        type(main, box, query);
        List<String> found = Phone.rows(list(main, list));
        type(main, box, "");
        return Arrays.asList(found, Phone.rows(list(main, list)));
    }

    @Test
    public void searchBoxesIgnoreCaseAndSpacesAndAnEmptyBoxShowsAll() throws Exception {
        MainActivity main = start(SONGS, "Morning", "Noon");
        // The padded, mixed-case query shows that the search trims the text and ignores case; the
        // second list shows that an empty box brings back all three songs.
        assertEquals(Arrays.asList(Arrays.asList("Apple Pie | Bo Lake", "Apple Rain | Bo Lake"),
                        Arrays.asList("Apple Pie | Bo Lake", "Apple Rain | Bo Lake", "Zebra Walk | Ann Field")),
                search(main, R.id.edtAllMusicSearch, R.id.allMusicRecycler_view, "  aPPLE "));
        open(main, 1);
        // Artist rows read "name | count Albums", with the plural word even for a count of 1.
        assertEquals(Arrays.asList(Collections.singletonList("Bo Lake | 2 Albums"),
                        Arrays.asList("Ann Field | 1 Albums", "Bo Lake | 2 Albums")),
                search(main, R.id.edtArtistSearch, R.id.allArtistRecycler_view, " bO "));
        open(main, 2);
        assertEquals(Arrays.asList(Collections.singletonList("Orchard | 1 Songs"),
                        Arrays.asList("Bakery | 1 Songs", "Orchard | 1 Songs", "Stripes | 1 Songs")),
                search(main, R.id.edtArtistSearch, R.id.allArtistRecycler_view, "ORCH  "));
        open(main, 3);
        // Folder rows show the folder name and its parent path under the storage root.
        String music = storage() + "Music/";
        assertEquals(Arrays.asList(Collections.singletonList("Walks | " + music),
                        Arrays.asList("Rain | " + music, "Walks | " + music)),
                search(main, R.id.edtFolderSearch, R.id.allFolderRecycler_view, " wALK"));
        open(main, 4);
        assertEquals(Arrays.asList(Collections.singletonList("Noon"), Arrays.asList("Morning", "Noon")),
                search(main, R.id.edtPlaylistSearch, R.id.playlistcRecycler_view, " NOON "));
    }

    @Test
    public void foldersComeFromSongPathsOneRowPerFolderName() throws Exception {
        // Each row is five strings, the last a path under storage.
        MainActivity main = start(Arrays.asList(
                new String[]{"A", "X", "Y", "1000", "Music/Rain/a.mp3"},
                new String[]{"B", "X", "Y", "1000", "Podcasts/Rain/b.mp3"},
                new String[]{"C", "X", "Y", "1000", "Music/Walks/Deep/c.mp3"},
                new String[]{"D", "X", "Y", "1000", "Music/Rain/d.mp3"}));
        open(main, 3);
        // A second folder named Rain, under another parent, joins the first one seen.
        assertEquals(Arrays.asList("Rain | " + storage() + "Music/", "Deep | " + storage() + "Music/Walks/"),
                Phone.rows(list(main, R.id.allFolderRecycler_view)));
    }

    @Test
    public void aPlaylistNeedsANameToBeAddedOrRenamed() throws Exception {
        MainActivity main = start(SONGS, "Morning");
        open(main, 4);
        main.findViewById(R.id.addPlaylist).performClick();
        // An empty name on the add dialog is rejected with a toast.
        answerDialog("", AlertDialog.BUTTON_POSITIVE);
        assertEquals("Enter Playlist Name", ShadowToast.getTextOfLatestToast());

        // Touching the first row for 1000 ms and then picking option 1 opens the rename dialog, as
        // its prefilled text shows.
        touch(list(main, R.id.playlistcRecycler_view), 0, 1000);
        pick(1);
        assertEquals("Morning", ((EditText) shadowOf(dialog()).getView()).getText().toString());
        answerDialog("", AlertDialog.BUTTON_POSITIVE);
        // A second toast means the empty rename was rejected as well.
        assertEquals(2, ShadowToast.shownToastCount());
        // The stored name is still Morning and no extra playlist row was created.
        assertEquals(Collections.singletonList("Morning"), held(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, "name"));
        assertEquals(Collections.singletonList("Morning"), Phone.rows(list(main, R.id.playlistcRecycler_view)));
    }

    /** The activity the splash moved on to, if any (the permission screen it opens is skipped). */
    static String movedOnTo(SplashScreen splash) {
        Intent intent;
        // Started intents without a component are skipped, so the permission screen the splash
        // opens does not count as moving on.
        while ((intent = shadowOf(splash).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null) {
                return intent.getComponent().getClassName();
            }
        }
        return null;
    }

    @Test
    public void splashCountsOnlyTheAnsweredPermissionsAndIgnoresADismissedRequest() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // Sending no results stands for a dismissed request.
        answerPermissions(splash);
        // Even after 12 seconds the splash shows no dialog or toast and does not move on.
        idle(12000);
        assertNull(dialog());
        assertNull(ShadowToast.getLatestToast());
        assertNull(movedOnTo(splash));

        // Three granted, the phone state refused: asked again for that one only, then granted.
        SplashScreen again = Robolectric.buildActivity(SplashScreen.class).setup().get();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE, true);
        // 0 and -1 are PackageManager's granted and denied codes, so only the phone-state
        // permission is refused.
        answerPermissions(again, 0, 0, 0, -1);
        answerDialog(null, AlertDialog.BUTTON_POSITIVE);
        // The second request asks only for the permission that was refused.
        assertEquals(Collections.singletonList(Manifest.permission.READ_PHONE_STATE),
                Arrays.asList(shadowOf(again).getLastRequestedPermission().requestedPermissions));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        answerPermissions(again, 0);
        // Once every permission is granted, the splash moves on to MainActivity within 3.5
        // seconds.
        idle(3500);
        assertEquals(MainActivity.class.getName(), movedOnTo(again));
    }
}
