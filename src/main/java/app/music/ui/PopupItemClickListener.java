/*
 * Plays the song at the tapped position: closes the activity's popup if it is showing, stores the
 * index and "specific" status in MainActivity's static fields, then calls playSelectedSong.
 */
package app.music.ui;

import android.view.View;
import android.widget.AdapterView;

import world.media.music.player.MainActivity;

public class PopupItemClickListener implements AdapterView.OnItemClickListener {
    public final MainActivity activity;

    public PopupItemClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
	public void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {
        if (activity.popupWindow != null && activity.popupWindow.isShowing())
            activity.popupWindow.dismiss();
        MainActivity.currentSongIndex = index;
        MainActivity.playStatus = "specific";
        activity.playSelectedSong();
    }
}
