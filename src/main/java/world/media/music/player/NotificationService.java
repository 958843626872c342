/*
 * Handles notification button intents by forwarding play/pause, previous and next to the main
 * activity registered through bindActivity, or by stopping StreamService. The activity is held in
 * a static field, so commands that arrive before bindActivity, or with a null intent, are ignored.
 */
package world.media.music.player;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import app.music.ui.AppSettings;

public class NotificationService extends Service {

    public static MainActivity mainActivity;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            if (intent != null && mainActivity != null) {
                if (intent.getAction().equals("world.media.music.player.action.play_pause")) {
                    // Pause/resume applies only when the current index lies inside the queue and
                    // the player already holds that same song id; every other case uses the stop
                    // command.
                    if (AppSettings.playQueue != null && MainActivity.currentSongIndex >= 0 && MainActivity.currentSongIndex <= AppSettings.playQueue.size() - 1) {
                        if (StreamService.mediaPlayer != null && StreamService.track.id == AppSettings.playQueue.get(MainActivity.currentSongIndex).id) {
                            MainActivity.playStatus = mainActivity.playPauseCommand;
                        } else {
                            MainActivity.playStatus = mainActivity.playStopCommand;
                        }
                    } else {
                        MainActivity.playStatus = mainActivity.playStopCommand;
                    }
                    mainActivity.playSelectedSong();
                } else if (intent.getAction().equals("world.media.music.player.action.previous")) {
                    mainActivity.playPreviousSong();
                } else if (intent.getAction().equals("world.media.music.player.action.next")) {
                    mainActivity.playNextSong();
                } else if (intent.getAction().equals("world.media.music.player.action.stop")) {
                    StreamService.showNotification = false;
                    Intent startServiceIntent = new Intent(this, StreamService.class);
                    stopService(startServiceIntent);
                }
            }
        } catch (Exception e) {
            // Any failure, including an intent with no action, is printed and the method still
            // returns.
            e.printStackTrace();
        }
        // START_STICKY asks the system to recreate the service after it is killed; it then
        // receives a null intent, which the check above skips.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public static void bindActivity(Activity activity) {
        mainActivity = (MainActivity) activity;
    }
}
