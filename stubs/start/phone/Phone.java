package phone;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import world.media.music.player.MainActivity;
import world.media.music.player.SplashScreen;

import static org.robolectric.Shadows.shadowOf;

/**
 * Stand-in for the phone around the app, used by the start and the tests inside Robolectric: it
 * registers the media library stand-in, lays song files out on the phone's storage (MediaPlayer
 * gets each file's duration), and starts the app from SplashScreen as a user would.
 */
public class Phone {

    /** The one colour of the album images that the phone lays out. */
    public static final int ART_COLOUR = 0xFF2E7D32;

    /**
     * Reads a song list: a header line, then title, artist, album, duration in ms, path and, when
     * the song's album has art, the path of its image.
     */
    public static List<String[]> readSongs(File file) throws IOException {
        List<String[]> songs = new ArrayList<>();
        List<String> lines = Files.readAllLines(file.toPath());
        for (String line : lines.subList(1, lines.size())) {
            if (!line.trim().isEmpty()) {
                songs.add(line.split("\t"));
            }
        }
        return songs;
    }

    /**
     * Registers the media library stand-in and fills it: each path is laid out under the phone's
     * external storage, and MediaPlayer is told the file's duration. An album image is laid out
     * there too, as a small PNG of one solid colour.
     */
    public static void putSongs(List<String[]> songs) throws IOException {
        Robolectric.setupContentProvider(MediaLibraryProvider.class, "media");
        File storage = Environment.getExternalStorageDirectory();
        for (String[] song : songs) {
            File file = new File(storage, song[4]);
            file.getParentFile().mkdirs();
            file.createNewFile();
            int duration = Integer.parseInt(song[3]);
            String albumArt = null;
            if (song.length > 5) {
                File image = new File(storage, song[5]);
                image.getParentFile().mkdirs();
                Bitmap bitmap = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
                bitmap.eraseColor(ART_COLOUR);
                try (FileOutputStream out = new FileOutputStream(image)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                albumArt = image.getAbsolutePath();
            }
            MediaLibraryProvider.addSong(RuntimeEnvironment.getApplication().getContentResolver(),
                    song[0], song[1], song[2], duration, file.getAbsolutePath(), albumArt);
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getAbsolutePath()),
                    new ShadowMediaPlayer.MediaInfo(duration, 0));
        }
    }

    /**
     * Launches SplashScreen, taps Allow on the permission request, lets the splash hand over
     * (the ads stand-in reports no ad) and returns the MainActivity it started.
     */
    public static MainActivity start() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        ShadowActivity shadowSplash = shadowOf(splash);
        String[] requested = shadowSplash.getLastRequestedPermission().requestedPermissions;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(requested);
        answerPermissions(splash, new int[requested.length]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Intent next = shadowSplash.getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /**
     * The phone's answer to the last permission request, as the permission screen returns it; no
     * results: the request was dismissed.
     */
    public static void answerPermissions(Activity activity, int... results) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        Intent data = results.length == 0 ? null : new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", request.requestedPermissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
        shadowOf(activity).internalCallDispatchActivityResult("@android:requestPermissions:",
                request.requestCode, Activity.RESULT_OK, data);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** The texts of each row a list shows, one string per row. */
    public static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(texts(list.getChildAt(i)));
        }
        return rows;
    }

    static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder text = new StringBuilder();
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                String child = texts(group.getChildAt(i));
                if (!child.isEmpty()) {
                    text.append(text.length() > 0 ? " | " : "").append(child);
                }
            }
        }
        return text.toString();
    }
}
