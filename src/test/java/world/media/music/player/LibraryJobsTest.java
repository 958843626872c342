/*
 * Walks through the music library's screens using the three songs of ListTaps.SONGS: permission
 * refusals on the splash screen, searching and playing songs, album art, artists leading to albums
 * and albums to songs, folders, playlist editing through dialogs, adding songs to a playlist, and
 * a library that can't be read. MainActivity.currentSongIndex and AppSettings.playQueue are static
 * and outlive a test, so start resets them before each launch. Commands sent to the player service
 * are read back from the shadow application's queue of started services. Drawer sections are
 * opened by row number, as in the drawer test: 0 All Songs, 1 Artists, 2 Albums, 3 Folder, 4
 * Playlist.
 */
package world.media.music.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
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
import static phone.ListTaps.storage;
import static phone.ListTaps.tap;
import static phone.ListTaps.tapAndRipple;
import static phone.ListTaps.touch;
import static phone.ListTaps.type;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

import app.music.ui.AppSettings;
import phone.ListTaps;
import phone.Phone;

@RunWith(RobolectricTestRunner.class)
public class LibraryJobsTest {

    /**
     * Passed once per refused permission, with the same value as PackageManager.PERMISSION_DENIED.
     */
    static final int DENIED = -1;

    static MainActivity start(String... playlists) throws Exception {
        // -1 means no song is current.
        MainActivity.currentSongIndex = -1;
        AppSettings.playQueue.clear();
        return ListTaps.start(SONGS, playlists);
    }

    /** The command of the last start intent that StreamService was sent. */
    static String lastServiceCommand() {
        // Each getNextStartedService call removes one intent, so this loop also empties the queue.
        // Tests call it and ignore the result just before a tap, so that the next read shows only
        // that tap's command.
        Intent intent, last = null;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            last = intent;
        }
        // Null when no service was started since the last drain.
        return last == null ? null : last.getStringExtra("cmd");
    }

    static String playerTitle(MainActivity main) {
        return ((TextView) main.findViewById(R.id.txtSongTitleBottom)).getText().toString();
    }

    /** The picture the image loader puts in a view, once its own thread has delivered it (5 s at most). */
    static Bitmap loaded(ImageView image) throws InterruptedException {
        // Up to 500 rounds of 10 ms, which is 5 s. The loop ends once the drawable is a
        // BitmapDrawable not built from a resource (id -1), that is, a loaded picture and not a
        // placeholder icon.
        for (int wait = 0; wait < 500 && !(image.getDrawable() instanceof BitmapDrawable
                && shadowOf(image.getDrawable()).getCreatedFromResId() == -1); wait++) {
            // Sleeping gives the loader's thread real time to work, and idling runs the
            // main-thread callbacks that set the picture.
            Thread.sleep(10);
            idle(10);
        }
        return ((BitmapDrawable) image.getDrawable()).getBitmap();
    }

    static void rationale(boolean shown, String... permissions) {
        for (String permission : permissions) {
            // Whether the phone says to show a rationale decides which path the splash takes after
            // a refusal: with a rationale it shows a dialog, without one it shows a toast.
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setShouldShowRequestPermissionRationale(permission, shown);
        }
    }

    @Test
    public void refusedPermissionsAskAgainCloseOrSendToSettings() {
        String[] all = {Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};
        rationale(true, all);
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // The first request is kept so the test can prove that a new request follows the dialog.
        ShadowActivity.PermissionsRequest first = shadowOf(splash).getLastRequestedPermission();
        // Four answers, one for each of the four permissions in the order they were requested.
        answerPermissions(splash, DENIED, DENIED, DENIED, DENIED);
        assertEquals("Permission required for this app", shadowOf(dialog()).getMessage());
        // The positive button requests the same four permissions again, in the same order.
        answerDialog(null, AlertDialog.BUTTON_POSITIVE);
        assertNotSame(first, shadowOf(splash).getLastRequestedPermission());
        assertEquals(Arrays.asList(all), Arrays.asList(shadowOf(splash).getLastRequestedPermission().requestedPermissions));

        answerPermissions(splash, DENIED, DENIED, DENIED, DENIED);
        // The negative button closes the splash screen.
        answerDialog(null, AlertDialog.BUTTON_NEGATIVE);
        assertTrue(splash.isFinishing());

        // Refused for good: the phone shows no rationale any more, the splash only the toast.
        rationale(false, all);
        SplashScreen again = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // The latest dialog is taken before refusing, so assertSame can show that no new dialog
        // appeared.
        AlertDialog before = dialog();
        answerPermissions(again, DENIED, DENIED, DENIED, DENIED);
        assertEquals("Go to settings and enable permissions", ShadowToast.getTextOfLatestToast());
        assertSame(before, dialog());
        assertFalse(again.isFinishing());
    }

    @Test
    public void allSongsSearchAndTapPlays() throws Exception {
        MainActivity main = start();
        RecyclerView songs = list(main, R.id.allMusicRecycler_view);
        assertEquals(Arrays.asList("Apple Pie | Bo Lake", "Apple Rain | Bo Lake", "Zebra Walk | Ann Field"), Phone.rows(songs));
        // The filter checks the title and not the path: apple_pie.mp3 is also in the Rain folder,
        // yet Apple Pie is filtered out.
        type(main, R.id.edtAllMusicSearch, "rain");
        assertEquals(Collections.singletonList("Apple Rain | Bo Lake"), Phone.rows(songs));
        // The service queue is drained so that only the tap's command is read afterwards.
        lastServiceCommand();
        tap(songs, 0);
        // Index 0 is the row in the filtered list, and the queue holds Apple Rain there, so the
        // queue is built from what is shown.
        assertEquals(0, MainActivity.currentSongIndex);
        assertEquals("Apple Rain", AppSettings.playQueue.get(0).title);
        assertEquals("world.media.music.player.action.NEXT", lastServiceCommand());
        assertEquals("Apple Rain", playerTitle(main));
    }

    @Test
    public void albumArtShowsInItsSongsRowAndThePlayerBar() throws Exception {
        MainActivity main = start();
        RecyclerView songs = list(main, R.id.allMusicRecycler_view);
        ImageView bottom = main.findViewById(R.id.imgSongAlbumArtBottom);
        // The rows sort as Apple Pie, Apple Rain, Zebra Walk, so row 1 is Apple Rain, the only
        // song whose album (Orchard) has art.
        assertEquals(Phone.ART_COLOUR, loaded(songs.getChildAt(1).findViewById(R.id.img_list_all)).getPixel(0, 0));
        ImageView noArt = songs.getChildAt(0).findViewById(R.id.img_list_all);
        assertEquals(R.drawable.music_icon, shadowOf(noArt.getDrawable()).getCreatedFromResId());
        tap(songs, 0);
        // For a song with no art, the bar clears its image and shows the music icon as its
        // background.
        assertNull(bottom.getDrawable());
        assertEquals(R.drawable.music_icon, shadowOf(bottom.getBackground()).getCreatedFromResId());
        idle(500);
        tap(songs, 1);
        assertEquals(Phone.ART_COLOUR, loaded(bottom).getPixel(0, 0));
        idle(500);
        // Going back to a song with no art removes Orchard's picture, so the bar doesn't keep the
        // previous song's art.
        tap(songs, 0);
        assertNull(bottom.getDrawable());
        assertEquals(R.drawable.music_icon, shadowOf(bottom.getBackground()).getCreatedFromResId());
    }

    @Test
    public void artistsWithAlbumCountsOpenTheirAlbums() throws Exception {
        MainActivity main = start();
        open(main, 1);
        RecyclerView artists = list(main, R.id.allArtistRecycler_view);
        assertEquals("Artists", MainActivity.toolbar.getTitle().toString());
        // Ann Field has one album (Stripes), and Bo Lake has two (Orchard and Bakery).
        assertEquals(Arrays.asList("Ann Field | 1 Albums", "Bo Lake | 2 Albums"), Phone.rows(artists));
        type(main, R.id.edtArtistSearch, "bo");
        assertEquals(Collections.singletonList("Bo Lake | 2 Albums"), Phone.rows(artists));
        // Row 0 of the filtered list is Bo Lake. Its albums appear in the same
        // allArtistRecycler_view, so the list is looked up again.
        tapAndRipple(artists, 0);
        assertEquals("Albums", MainActivity.toolbar.getTitle().toString());
        assertEquals(Arrays.asList("Bakery | 1 Songs", "Orchard | 1 Songs"), Phone.rows(list(main, R.id.allArtistRecycler_view)));
    }

    @Test
    public void albumsListTheTappedAlbumsSongs() throws Exception {
        MainActivity main = start();
        open(main, 2);
        RecyclerView albums = list(main, R.id.allArtistRecycler_view);
        assertEquals(Arrays.asList("Bakery | 1 Songs", "Orchard | 1 Songs", "Stripes | 1 Songs"), Phone.rows(albums));
        // Albums sort by name, so row 1 is Orchard, whose only song is Apple Rain.
        tapAndRipple(albums, 1);
        assertEquals("Album Songs", MainActivity.toolbar.getTitle().toString());
        assertEquals(Collections.singletonList("Apple Rain | Bo Lake"), Phone.rows(list(main, R.id.allMusicRecycler_view)));
    }

    @Test
    public void foldersListTheirFilesAndPlayOne() throws Exception {
        MainActivity main = start();
        open(main, 3);
        RecyclerView folders = list(main, R.id.allFolderRecycler_view);
        // Each row shows a folder's name and its parent path. Rain and Walks are both under
        // storage() + Music/.
        assertEquals(Arrays.asList("Rain | " + storage() + "Music/", "Walks | " + storage() + "Music/"), Phone.rows(folders));
        type(main, R.id.edtFolderSearch, "wa");
        assertEquals(Collections.singletonList("Walks | " + storage() + "Music/"), Phone.rows(folders));
        tapAndRipple(folders, 0);
        assertEquals("Folder Songs", MainActivity.toolbar.getTitle().toString());
        // Inside a folder, the rows are bare file names.
        assertEquals(Collections.singletonList("zebra_walk.mp3"), Phone.rows(list(main, R.id.allMusicRecycler_view)));
        tap(list(main, R.id.allMusicRecycler_view), 0);
        assertEquals(storage() + "Music/Walks/zebra_walk.mp3", AppSettings.playQueue.get(MainActivity.currentSongIndex).path);

        // Then the second file of another folder, while the queue holds the first folder's one song.
        open(main, 3);
        // Reopening the section shows the list unfiltered again, so row 0 is now Rain, as the Rain
        // path asserted below shows.
        tapAndRipple(list(main, R.id.allFolderRecycler_view), 0);
        RecyclerView files = list(main, R.id.allMusicRecycler_view);
        // The order of files inside Rain is not fixed here, so the tapped row's name is read from
        // the list.
        String second = Phone.rows(files).get(1);
        lastServiceCommand();
        tap(files, 1);
        // Index 1 and queue entry 1 both match the tapped Rain file. The queue now follows the
        // Rain folder's rows, not the earlier one-song Walks queue.
        assertEquals(1, MainActivity.currentSongIndex);
        assertEquals(storage() + "Music/Rain/" + second, AppSettings.playQueue.get(1).path);
        assertEquals("world.media.music.player.action.NEXT", lastServiceCommand());
        assertEquals(second, playerTitle(main));
    }

    @Test
    public void playlistsAddRenameRemoveAndOpen() throws Exception {
        // Morning is created holding song id 1, which is Zebra Walk, as the last assertion shows.
        MainActivity main = start("Morning");
        open(main, 4);
        assertEquals(Collections.singletonList("Morning"), Phone.rows(list(main, R.id.playlistcRecycler_view)));
        main.findViewById(R.id.addPlaylist).performClick();
        answerDialog("Noon", AlertDialog.BUTTON_POSITIVE);
        assertEquals(Arrays.asList("Morning", "Noon"), Phone.rows(list(main, R.id.playlistcRecycler_view)));

        // A 1000 ms hold is a long press, which opens the row's options list.
        touch(list(main, R.id.playlistcRecycler_view), 0, 1000);
        pick(0);
        // Morning is still there at the end, so the name Night goes to another playlist, which row
        // 2 later deletes.
        answerDialog("Night", AlertDialog.BUTTON_POSITIVE);
        type(main, R.id.edtPlaylistSearch, "no");
        // Neither morning nor night contains "no", so only Noon remains.
        assertEquals(Collections.singletonList("Noon"), Phone.rows(list(main, R.id.playlistcRecycler_view)));

        touch(list(main, R.id.playlistcRecycler_view), 0, 1000);
        pick(1);
        answerDialog("Evening", AlertDialog.BUTTON_POSITIVE);
        // Noon, renamed Evening, leaves three rows sorted by name: Evening, Morning, Night. Row 2
        // is therefore Night.
        touch(list(main, R.id.playlistcRecycler_view), 2, 1000);
        pick(2);
        assertEquals("Are you sure to delete playlist?", shadowOf(dialog()).getTitle());
        answerDialog(null, AlertDialog.BUTTON_POSITIVE);
        // The library is read in _id order, which is creation order, while the screen sorts by
        // name.
        assertEquals(Arrays.asList("Morning", "Evening"), held(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, "name"));
        assertEquals(Arrays.asList("Evening", "Morning"), Phone.rows(list(main, R.id.playlistcRecycler_view)));

        // Row 1 is Morning, which still holds Zebra Walk from start.
        tap(list(main, R.id.playlistcRecycler_view), 1);
        assertEquals("Playlist Songs", MainActivity.toolbar.getTitle().toString());
        assertEquals(Collections.singletonList("Zebra Walk | Ann Field"), Phone.rows(list(main, R.id.allMusicRecycler_view)));
    }

    @Test
    public void addSongToPlaylistFromItsSongs() throws Exception {
        MainActivity main = start("Morning");
        open(main, 4);
        tap(list(main, R.id.playlistcRecycler_view), 0);
        main.findViewById(R.id.addSongToPlaylist).performClick();
        idle(500);
        assertEquals("Add Songs", MainActivity.toolbar.getTitle().toString());
        RecyclerView songs = list(main, R.id.allMusicRecycler_view);
        // Add Songs lists the whole library: three songs.
        assertEquals(3, Phone.rows(songs).size());
        // Row 0 is Apple Pie, the first title in sorted order.
        tap(songs, 0);
        assertEquals("Added to playlist", ShadowToast.getTextOfLatestToast());
        // Zebra Walk is in the playlist already: nothing is added.
        tap(songs, 2);
        // The duplicate tap shows no second toast.
        assertEquals(1, ShadowToast.shownToastCount());
        // Members of playlist id 1 in _id order: the starting member first, then the added song.
        assertEquals(Arrays.asList("Zebra Walk", "Apple Pie"),
                held(MediaStore.Audio.Playlists.Members.getContentUri("external", 1), "title"));
    }

    /** The media library when storage can't be read: every query is refused. */
    public static class UnreadableLibrary extends phone.MediaLibraryProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            throw new SecurityException("storage can't be read");
        }
    }

    @Test
    public void aLibraryThatCannotBeReadShowsEmptyLists() throws Exception {
        MainActivity main = start("Morning");
        open(main, 4);
        // Registered under the media authority after the playlist screen has loaded, so every
        // query from here on throws.
        Robolectric.setupContentProvider(UnreadableLibrary.class, "media");
        tap(list(main, R.id.playlistcRecycler_view), 0);
        assertEquals("Playlist Songs", MainActivity.toolbar.getTitle().toString());
        // The refused query leaves an empty list, and no crash ends the test.
        assertEquals(0, list(main, R.id.allMusicRecycler_view).getAdapter().getItemCount());
        main.findViewById(R.id.addSongToPlaylist).performClick();
        idle(500);
        assertEquals("Add Songs", MainActivity.toolbar.getTitle().toString());
        assertEquals(0, list(main, R.id.allMusicRecycler_view).getAdapter().getItemCount());
        // The array is indexed by section. Folder (3) has a 0 there and is skipped by the loop.
        int[] lists = {R.id.allMusicRecycler_view, R.id.allArtistRecycler_view, R.id.allArtistRecycler_view, 0,
                R.id.playlistcRecycler_view};
        // Each of these sections is reopened and must load as an empty list.
        for (int section : new int[]{0, 1, 2, 4}) {
            open(main, section);
            assertEquals(0, list(main, lists[section]).getAdapter().getItemCount());
        }
    }
}
