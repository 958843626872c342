/*
 * Holds a list row's image and its two text views, found once by the artist row layout's view ids
 * so that binding does not search the view again.
 */
package app.music.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import world.media.music.player.R;

public class AlbumViewHolder extends RecyclerView.ViewHolder {
    public ImageView image;
    public TextView name,albumCount;
    public AlbumViewHolder(View view) {
        super(view);

        image = (ImageView) view.findViewById(R.id.img_artist);
        name=(TextView)view.findViewById(R.id.txtArtistName);
        albumCount=(TextView)view.findViewById(R.id.txtNoofAlbums);
    }

}
