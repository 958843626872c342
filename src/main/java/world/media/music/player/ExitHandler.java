package world.media.music.player;

import android.app.NotificationManager;
import android.content.Context;

/**
 * Stops playback and clears the player notification before the app kills its own process.
 */
public class ExitHandler {

    public static void onExit() {
        if (StreamService.mediaPlayer != null) {
            StreamService.mediaPlayer.release();
            StreamService.mediaPlayer = null;
        }
        // Id 13 is the id StreamService posts its notification with.
        if (StreamService.instance != null) {
            StreamService.instance.cancelNotification();
        } else {
            NotificationManager notificationManager = (NotificationManager) MyApplication.appContext
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancel(13);
        }
    }
}
