/*
 * Holds the thumbnail, title and artist views of a song row, looked up once by id in the
 * constructor so binding code can fill them without searching the row again.
 */
package app.music.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import world.media.music.player.R;

public class SongViewHolder extends RecyclerView.ViewHolder
	{
		public TextView titleText;
		public TextView artistText;
		public ImageView thumbnail;
		public SongViewHolder(View v)
		{
			super(v);
			thumbnail = (ImageView) v.findViewById(R.id.img_list_all);
			titleText = (TextView) v.findViewById(R.id.txtSongTitle);
			artistText = (TextView) v.findViewById(R.id.txtArtistTitle);
		}
	}
