/*
 * Static app-wide settings: the visualizer mode numbers and names, the shared play queue, and the
 * shake and skin preferences kept in the private "music_pref" SharedPreferences file. It also has
 * helpers that format a song length and check whether external storage is mounted.
 */
package app.music.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import java.util.ArrayList;

import world.media.music.player.MyApplication;

public class AppSettings {
    /**
     * The playlist the user last opened; -1 marks that none is.
     */
    public static int selectedPlaylistId=-1;
    public static int defaultMode = 3;
    public static String[] visualizerModes={"Bar","Circle","Circle and Bar","Line","All","Clear All"};

    /**
     * Shared queue that callers replace with a whole list; for example, SongListFragment assigns
     * its own songs list here before playback starts.
     */
    public static ArrayList<Song> playQueue = new ArrayList<Song>();
    public static int modeBar = 0;
    public static int modeCircle = modeBar + 1;
    public static int modeCircleAndBar = modeCircle + 1;
    public static int modeLine = modeCircleAndBar + 1;
    public static int currentMode = modeLine;


    public static boolean isShakeEnabled(Context activity) {

        SharedPreferences sharedPreferences;

        // A null context falls back to the application context, so callers may pass null to any of
        // the three preference helpers.
        if(activity == null){
            sharedPreferences= MyApplication.appContext
                    .getSharedPreferences("music_pref", Context.MODE_PRIVATE);
        }else{
            sharedPreferences= activity
                    .getSharedPreferences("music_pref", Context.MODE_PRIVATE);
        }

        return sharedPreferences.getBoolean("shake",false);
    }

    public static String getSkinPath(Context activity) {

        SharedPreferences sharedPreferences;

        if(activity == null){
            sharedPreferences= MyApplication.appContext
                    .getSharedPreferences("music_pref", Context.MODE_PRIVATE);
        }else{
            sharedPreferences= activity
                    .getSharedPreferences("music_pref", Context.MODE_PRIVATE);
        }

        // Returns null when no skin path has been saved.
        return sharedPreferences.getString("skinPath",null);
    }

    public static void setShakeEnabled(Context activity , Boolean b) {

        SharedPreferences sharedPreferences;

        if(activity == null){
            sharedPreferences= MyApplication.appContext.getSharedPreferences("music_pref",Context.MODE_PRIVATE);
        }else{
            sharedPreferences=activity.getSharedPreferences("music_pref",Context.MODE_PRIVATE);
        }

        SharedPreferences.Editor editor=sharedPreferences.edit();
        // b is unboxed here, so a null Boolean throws NullPointerException; commit writes
        // synchronously and its result is ignored.
        editor.putBoolean("shake",b);
        editor.commit();
    }

    public static String formatDuration(int songDuration) {
        // The input is in milliseconds: 3,725,000 gives 3725 s, so 1 h, 2 min and 5 s, which
        // prints as "1:02:05", while 185,000 prints as "03:05"; hours wrap at 24.
        long minute = ((songDuration/1000)/60) % 60;
        long seconds = (songDuration/1000)%60;
        long hours   = ((songDuration/1000)/3600) % 24;
        if(hours > 0)
            return String.format("%d:%02d:%02d",hours, minute, seconds);
        else
            return String.format  ("%02d:%02d",  minute, seconds);
    }

    public static boolean isSdCardMounted() {
        Boolean isSDPresent = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        if(isSDPresent) {
            return true;
        }
        return false;
    }
}
