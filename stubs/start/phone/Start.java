package phone;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import world.media.music.player.MainActivity;
import world.media.music.player.R;

/**
 * The start: runs the app under Robolectric as a phone would. It fills the media library stand-in
 * from the song list (-Dsongs, default stubs/songs.tsv), starts SplashScreen, grants the
 * permissions, prints what MainActivity shows and writes a screenshot (-Dscreenshot).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp")
public class Start {

    public static void main(String[] args) {
        org.junit.runner.Result result = JUnitCore.runClasses(Start.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        System.setProperty("privacy.url", System.getProperty("privacy.url", "http://localhost/privacy"));
        Phone.putSongs(Phone.readSongs(new File(System.getProperty("songs", "stubs/songs.tsv"))));
        MainActivity main = Phone.start();
        System.out.println("Toolbar: " + MainActivity.toolbar.getTitle());
        for (String row : Phone.rows((RecyclerView) main.findViewById(R.id.allMusicRecycler_view))) {
            System.out.println("  " + row);
        }
        View screen = main.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File file = new File(System.getProperty("screenshot", "target/screen.png"));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }
}
