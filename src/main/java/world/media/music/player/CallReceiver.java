/*
 * Handles phone call state broadcasts around music playback. On ringing, if
 * StreamService.mediaPlayer is playing, it sets wasPlayingBeforeCall and playStatus and sends a
 * PAUSE command to StreamService. An off-hook state does nothing. On idle, and only if the flag is
 * set, it sends the same PAUSE command when a player exists and playStatus still reads
 * "play_pause", and then clears the flag.
 */
package world.media.music.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.telephony.TelephonyManager;

public class CallReceiver extends BroadcastReceiver {

    /** set when playback was paused because the phone started ringing */
    public static boolean wasPlayingBeforeCall;

    @Override
    public void onReceive(Context context, Intent intent)
    {
        String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
        System.out.println("Call state " + state);
        Bundle bundle = intent.getExtras();

        if (bundle != null)
        {
            System.out.println("Incomming Number :...." + bundle.getString(TelephonyManager.EXTRA_INCOMING_NUMBER));
        }
        if(state.equals(TelephonyManager.EXTRA_STATE_RINGING))
        {
            System.out.println("Ringing statte");
            MediaPlayer mediaPlayer = StreamService.mediaPlayer;
            if (mediaPlayer != null && mediaPlayer.isPlaying())
            {
                // The flag is static because each broadcast may reach a new receiver instance, so
                // it has to outlive this call to be seen on the later idle broadcast.
                wasPlayingBeforeCall = true;
                MainActivity.playStatus = "play_pause";
                Intent i = new Intent(context, StreamService.class); // explicit
                i.putExtra("cmd", "world.media.music.player.action.PAUSE");
                context.startService(i);

            }

        }else if(state.equals(TelephonyManager.EXTRA_STATE_OFFHOOK) ){
            // nothing to do while the call is active
        } else if(state.equals(TelephonyManager.EXTRA_STATE_IDLE) && wasPlayingBeforeCall){
            System.out.println("call idel state");
            // Runs only while a player exists and playStatus still holds the value written at
            // ringing.
            if (StreamService.mediaPlayer != null && MainActivity.playStatus == "play_pause")
            {
                MainActivity.playStatus = "play_pause";


                Intent i = new Intent(context, StreamService.class); // explicit
                i.putExtra("cmd", "world.media.music.player.action.PAUSE");
                context.startService(i);
            }
            // Cleared whether or not a command was sent, so a later idle broadcast without a
            // ringing pause does nothing.
            wasPlayingBeforeCall = false;
        }
    }
}
