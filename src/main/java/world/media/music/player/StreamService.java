/*
 * Plays one song at a time in a started service, driven by a "cmd" string extra. onStartCommand
 * stores the extra in currentCommand and passes it to handleAction. handleAction compares it with
 * full action strings and then creates and prepares a player, stops, toggles pause and resume, or
 * refreshes the notification. The player, current Song, PlayerState, wake lock and MainActivity
 * reference are static, so other code sets track and mainActivity before sending commands.
 * Preparation is asynchronous: prepareSong sets Preparing, and onPrepared takes a wake lock,
 * starts playback, records the duration and rebuilds notification 13. Each state change also
 * updates MainActivity's play buttons.
 */
package world.media.music.player;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.os.PowerManager;
import android.util.Log;
import android.widget.RemoteViews;

import app.music.ui.AppSettings;
import app.music.ui.Song;

import java.io.IOException;

@SuppressLint("NewApi") public class StreamService extends Service implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener, MediaPlayer.OnBufferingUpdateListener {
    public static String actionPlay = "world.media.music.player.action.PLAY";
    public static String actionStop= "world.media.music.player.action.STOP";
    public static String actionUpdate = "world.media.music.player.action.UPDATE";
    public static String actionNext = "world.media.music.player.action.NEXT";
    public static String actionPause = "world.media.music.player.action.PAUSE";
    /**
     * Assigned in onCreate; onPrepared uses it to reach system services and resources.
     */
    public static StreamService instance;
    public static String playCmd = "play";
    public static String stopCmd = "stop";
    public static String pauseCmd = "pause";
    //media player
    public static MediaPlayer mediaPlayer;
    //current song
    public static Song track = new Song();
    /**
     * Starts as Retrieving. A PAUSE command in Retrieving, Stopped or Preparing restarts the song
     * instead of toggling.
     */
    public static PlayerState state = PlayerState.Retrieving;
    public static PowerManager.WakeLock wakeLock = null;
    public static MainActivity mainActivity;
    /**
     * When false, every update cancels notification 13 instead of posting it.
     */
    public static boolean showNotification;
    public Notification notification;
    public RemoteViews smallView;
    public RemoteViews largeView;
    /**
     * The last cmd extra received; onError passes it back to handleAction.
     */
    public String currentCommand;
    public String logTag;

    public StreamService()
    {
        logTag = "Notification Player";
    }

    /**
     * Releases any previous player before the static reference is replaced. Prepared, error and
     * buffering callbacks come back to this service.
     */
    public void createPlayer()
    {
        if (mediaPlayer != null) //if already a player
        {
            mediaPlayer.release();//then release the old player
        }
        // Create the MediaPlayer
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnBufferingUpdateListener(this);
        //set player properties
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

    }

    /**
     * An exception from any branch is caught and printed, including a NullPointerException from a
     * null action or an unset mainActivity, so a bad command does not end the service.
     */
    public void handleAction(String action)
    {
        try {
            if (action.equals("world.media.music.player.action.UPDATE")) {
                if (showNotification) {
                    updateNotification();
                } else {
                    cancelNotification();
                }
            } else if (action.equals("world.media.music.player.action.PLAY"))//start playback
            {
                System.out.println("ACTION_ PLAY Service");
                createPlayer();
                prepareSong();
            } else if (action.equals("world.media.music.player.action.STOP"))//stop playback
            {
                System.out.println("ACTION_STOP Service");
                // STOP acts only while the player is playing; a paused player is left as it is.
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    stopPlayback();
                }
            } else if (action.equals("world.media.music.player.action.PAUSE")) //play or pause playback
            {
                // PAUSE toggles between Paused and Playing. In any other state it recreates the
                // player and prepares track from the start.
                if (state.equals(PlayerState.Paused)) {

                    System.out.println("Music start");
                    resumePlayback();
                    if (showNotification) {
                        updateNotification();
                    } else {
                        cancelNotification();
                    }
                } else if (state.equals(PlayerState.Playing)) {
                    System.out.println("Music Pause");
                    pausePlayback();
                    if (showNotification) {
                        updateNotification();
                    } else {
                        cancelNotification();
                    }
                } else {
                    System.out.println("music is restarted");
                    createPlayer();
                    prepareSong();
                }
            } else if (action.equals("world.media.music.player.action.NEXT")) {
                // NEXT takes the same steps as PLAY; the song played is whatever track holds when
                // the command arrives.
                createPlayer();
                prepareSong();
            }
        }catch (NullPointerException e){
            e.printStackTrace();
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Resets the player before setting the source, so it can be reused for a new song. An empty
     * path sets no source, so the prepareAsync call throws IllegalStateException, which is
     * ignored. The state still becomes Preparing, and onPrepared never arrives.
     */
    public final void prepareSong() {
        try {
            mediaPlayer.reset();

            if(!track.path.equals("")) {
                System.out.println(track.path);
                mediaPlayer.setDataSource(track.path);
            }
        } catch (IllegalArgumentException  e) {
        } catch (IllegalStateException  e) {
        } catch (IOException e) {
        }

        try {
            mediaPlayer.prepareAsync();
        }catch (IllegalStateException e){
        }

        // Set whether or not preparing started; onPrepared is what later moves the state to
        // Playing.
        state = PlayerState.Preparing;
    }

    public void pausePlayback() {


        // Pausing acts only from Playing, so a repeated pause command, or one while preparing,
        // changes nothing.
        if (state.equals(PlayerState.Playing)) {
            mediaPlayer.pause();
            state = PlayerState.Paused;
            if (showNotification) Log.d(logTag, "updateNotificationPlayState()");

            // set button pause state
            mainActivity.setPlayButtonState(mainActivity.playBottomButton,"play");
            mainActivity.setPlayButtonState(mainActivity.fullPlayButton,"play");
        }
    }

    public void resumePlayback() {
        // Blocked while Preparing or Retrieving, when the player has no prepared source to start.
        if (!state.equals(PlayerState.Preparing) && !state.equals(PlayerState.Retrieving)) {
            mediaPlayer.start();
            state = PlayerState.Playing;
            if (showNotification) Log.d(logTag, "updateNotificationPlayState()");

            // set button stop state
            mainActivity.setPlayButtonState(mainActivity.playBottomButton,"stop");
            mainActivity.setPlayButtonState(mainActivity.fullPlayButton,"stop");

            try {
                // A failure inside the activity's progress update is caught, so it does not undo
                // the resume, which has already happened.
                mainActivity.updateProgress();
            }catch (Exception ex){
                ex.printStackTrace();
            }
        }

    }

    public final void stopPlayback() {
        if (mediaPlayer != null) {
            // stop before release; the static reference stays set until onDestroy clears it. The
            // wake lock is released because nothing is playing.
            mediaPlayer.stop();
            mediaPlayer.release();
            state = PlayerState.Stopped;
            if (wakeLock != null && wakeLock.isHeld()) {
                wakeLock.release();
            }

            // set button play state
            mainActivity.setPlayButtonState(mainActivity.playBottomButton,"play");
            mainActivity.setPlayButtonState(mainActivity.fullPlayButton,"play");

            cancelNotification();
        }
    }

    public final void cancelNotification() {
        System.out.println("Notification go to idle state");
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // 13 is the id that updateNotification posts under, so this removes that notification.
        notificationManager.cancel(13);
    }


    /**
     * Builds a compact view and an expanded view, whose buttons send intents to
     * NotificationService. The variable text holds the song title and title holds the artist. The
     * icon reflects state at the time of the call, so callers change state first.
     */
    public void updateNotification() {
        if (!showNotification) {
            return;
        }
        Log.d(logTag, "updateNotification");

        String text = track.title;
        String title = track.artist;

        // Gives NotificationService the activity reference before any of the button intents below
        // can reach it.
        NotificationService.bindActivity(mainActivity);

        // Set the main intents
        PendingIntent prevService = PendingIntent.getService(this, 0, new Intent("world.media.music.player.action.previous", null, this, NotificationService.class), PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent playPauseService = PendingIntent.getService(this, 0, new Intent("world.media.music.player.action.play_pause", null, this, NotificationService.class), PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent nextService = PendingIntent.getService(this, 0, new Intent("world.media.music.player.action.next", null, this, NotificationService.class), PendingIntent.FLAG_UPDATE_CURRENT);
        Intent stopIntent = new Intent("world.media.music.player.action.stop", null, this, NotificationService.class);
        PendingIntent stopService = PendingIntent.getService(this, 0, stopIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        // Set the small view
        smallView = new RemoteViews(getPackageName(), R.layout.notification_small);
        smallView.setTextViewText(R.id.notification_small_textview, text);
        smallView.setTextViewText(R.id.notification_small_textview2, title);

        // Playing shows the pause icon; every other state shows the play icon.
        if (state == PlayerState.Playing) {
            smallView.setImageViewResource(R.id.notification_small_imageview_playpause, R.drawable.btnpauseselector);
        } else {
            smallView.setImageViewResource(R.id.notification_small_imageview_playpause, R.drawable.btnplayselector);

        }

        smallView.setOnClickPendingIntent(R.id.notification_small_imageview_playpause, playPauseService);
        smallView.setOnClickPendingIntent(R.id.notification_small_imageview_next, nextService);
        smallView.setOnClickPendingIntent(R.id.notification_small_imageview_exit, stopService);

        // Build the notification
        Notification.Builder builder = new Notification.Builder(this).setSmallIcon(R.drawable.icon).setContentTitle(text).setContentText("Content Name").setOngoing(true).setPriority(Notification.PRIORITY_MAX).setContent(smallView);

        Intent notificationIntent = new Intent(this, MainActivity.class);

        stopIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // Tapping the body of the notification opens MainActivity.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        builder.setContentIntent(pendingIntent);

        notification = builder.build();

        // Set the large content view for the expanded view
        {
            largeView = new RemoteViews(getPackageName(), R.layout.notification_large);
            largeView.setTextViewText(R.id.notification_large_textview, text);
            largeView.setTextViewText(R.id.notification_large_textview2, title);
            // songDuration is set in onPrepared before that method calls updateNotification, so
            // the duration belongs to the current song.
            largeView.setTextViewText(R.id.notification_large_textview3, AppSettings.formatDuration(mainActivity.songDuration));

            if (state == PlayerState.Playing) {
                largeView.setImageViewResource(R.id.notification_large_imageview_playpause, R.drawable.btnpauseselector);
            } else {
                largeView.setImageViewResource(R.id.notification_large_imageview_playpause, R.drawable.btnplayselector);
            }

            largeView.setOnClickPendingIntent(R.id.notification_large_imageview_previous, prevService);
            largeView.setOnClickPendingIntent(R.id.notification_large_imageview_playpause, playPauseService);
            largeView.setOnClickPendingIntent(R.id.notification_large_imageview_next, nextService);
            largeView.setOnClickPendingIntent(R.id.notification_large_imageview_exit, stopService);

            // Attached after build(), as the expanded layout of the notification that has already
            // been built.
            notification.bigContentView = largeView;
        }

        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // setOngoing(true) keeps it from being swiped away; cancelNotification removes it by the
        // same id.
        notificationManager.notify(13, notification);
    }

    @Override
    public void onCreate() {

        instance = this;
    }

    /**
     * The player and wake lock live in static fields that outlast this object, so they are
     * released and set to null here. A later instance then starts without a released player still
     * in those fields.
     */
    @Override
    public void onDestroy() {
        System.out.println("service is destroy");
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }

        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
            wakeLock = null;
        }

        cancelNotification();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Replays the last command received. currentCommand may be null, which handleAction
        // catches. An error while preparing is not replayed: the same source would fail again.
        if (state == PlayerState.Preparing) {
            return false;
        }
        // The failed player is released before the last command is replayed.
        mediaPlayer.release();
        handleAction(currentCommand);
        return false;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
    }

    @Override
    public void onCompletion(MediaPlayer mp) {

    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        PowerManager pm = (PowerManager)instance.getSystemService(Context.POWER_SERVICE);
        // acquire has no timeout, so the lock in wakeLock stays held until stopPlayback, the next
        // song's onPrepared or onDestroy releases it.
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
        // The lock is tagged with the app name, and a new lock object is created for each prepared
        // song.
        wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, instance.getResources().getString(R.string.app_name));
        wakeLock.acquire();

        mediaPlayer.start();
        state = PlayerState.Playing;
        // set duration song
        mainActivity.songDuration = mediaPlayer.getDuration();
        // Runs after state is Playing and the duration is set, so the notification shows the pause
        // icon and this song's duration.
        updateNotification();

        System.out.println("Song Duration ="+mainActivity.songDuration);

        // set button stop state
        mainActivity.setPlayButtonState(mainActivity.playBottomButton,"stop");
        mainActivity.setPlayButtonState(mainActivity.fullPlayButton,"stop");

        try {
            mainActivity.updateProgress();
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            if (intent != null) {
                // Only a non-null extra is passed on; currentCommand keeps the last value that
                // arrived, even a null one.
                currentCommand = intent.getStringExtra("cmd");

                if (currentCommand != null) {
                    handleAction(currentCommand);
                }
            }
        }catch(Exception ex){
            ex.printStackTrace();
            cancelNotification();
        }

        // START_STICKY lets the system restart the service with a null intent, which the check
        // above ignores.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service is used only by starting it, not by binding to it.
        return null;
    }

    /**
     * Retrieving is the initial state, Stopped follows stopPlayback, and Preparing lasts from
     * prepareSong until onPrepared.
     */
    public enum PlayerState {
        Retrieving,
        Stopped,
        Preparing,
        Playing,
        Paused
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);

        cancelNotification();
    }


}
