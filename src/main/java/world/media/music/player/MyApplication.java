package world.media.music.player;

import android.app.Application;
import android.content.Context;

/**
 * Extended Application class. Keeps the application context in a static field.
 */
public class MyApplication extends Application {

    /**
     * Null until onCreate runs.
     */
    public static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();

        MyApplication.appContext = getApplicationContext();
    }
}
