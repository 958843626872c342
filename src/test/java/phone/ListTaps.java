package phone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import world.media.music.player.MainActivity;
import world.media.music.player.R;

/** The library tests' phone and finger: songs and playlists, taps, ripples, dialogs, answers. */
public class ListTaps {

    /** Two artists, three albums (Orchard alone with art), two folders. */
    public static final List<String[]> SONGS = Arrays.asList(
            new String[]{"Zebra Walk", "Ann Field", "Stripes", "120000", "Music/Walks/zebra_walk.mp3"},
            new String[]{"Apple Rain", "Bo Lake", "Orchard", "90000", "Music/Rain/apple_rain.mp3", "Pictures/orchard.png"},
            new String[]{"Apple Pie", "Bo Lake", "Bakery", "60000", "Music/Rain/apple_pie.mp3"});

    /** Puts the songs and the playlists (each holding the first song) in the media library, then starts the app. */
    public static MainActivity start(List<String[]> songs, String... playlists) throws Exception {
        Phone.putSongs(songs);
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        for (String name : playlists) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Audio.Playlists.NAME, name);
            long id = ContentUris.parseId(resolver.insert(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, values));
            values = new ContentValues();
            values.put(MediaStore.Audio.Playlists.Members.AUDIO_ID, 1);
            values.put(MediaStore.Audio.Playlists.Members.PLAY_ORDER, 1);
            resolver.insert(MediaStore.Audio.Playlists.Members.getContentUri("external", id), values);
        }
        return Phone.start();
    }

    public static String storage() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
    }

    public static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Touches a list's row: DOWN at its centre, held for holdMs (a long press when long enough), then UP. */
    public static View touch(RecyclerView list, int row, long holdMs) {
        list.scrollToPosition(row);
        idle(0);
        View child = list.getLayoutManager().findViewByPosition(row);
        float x = child.getLeft() + child.getWidth() / 2f, y = child.getTop() + child.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        idle(holdMs);
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        idle(100);
        return child;
    }

    public static void tap(RecyclerView list, int row) {
        touch(list, row, 0);
    }

    /** Taps a RippleView row and lets the screen draw it until its ripple has run. */
    public static void tapAndRipple(RecyclerView list, int row) {
        ripple(touch(list, row, 0));
    }

    /** Draws a touched RippleView frame by frame, as the screen would, until its ripple has run. */
    public static void ripple(View view) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888));
        for (int frame = 0; frame < 60; frame++) {
            view.draw(canvas);
            idle(10);
        }
        idle(500);
    }

    /** Opens a drawer section by its row; waits out the ad dialog that Folder and Playlist show. */
    public static void open(MainActivity main, int section) {
        tapAndRipple(main.findViewById(R.id.navigation_drawer), section);
        idle(2500);
    }

    public static RecyclerView list(Activity activity, int id) {
        return activity.findViewById(id);
    }

    public static void type(Activity activity, int box, String text) {
        ((EditText) activity.findViewById(box)).setText(text);
        idle(100);
    }

    public static AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Types into the latest dialog's text field (unless text is null) and presses one of its buttons. */
    public static void answerDialog(String text, int button) {
        AlertDialog dialog = dialog();
        if (text != null) {
            ((EditText) shadowOf(dialog).getView()).setText(text);
        }
        dialog.getButton(button).performClick();
        idle(2500);
    }

    /** Picks an item of the latest dialog's list. */
    public static void pick(int item) {
        AlertDialog dialog = dialog();
        dialog.getListView().performItemClick(dialog.getListView().getChildAt(item), item, item);
        idle(100);
    }

    /** One column of what the media library stand-in holds at uri. */
    public static List<String> held(Uri uri, String column) {
        List<String> values = new ArrayList<>();
        try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver()
                .query(uri, new String[]{column}, null, null, "_id")) {
            while (cursor.moveToNext()) {
                values.add(cursor.getString(0));
            }
        }
        return values;
    }
}
