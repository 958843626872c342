/*
 * Holds an artist row's image, name text, album-count text and ripple view, each found once by
 * view id when the holder is created, so that binding a row only sets values on these fields.
 */
package app.music.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.andexert.library.RippleView;

import world.media.music.player.R;

public class ArtistViewHolder extends RecyclerView.ViewHolder {
    public ImageView image;
    public TextView name,albumCount;
    public RippleView ripple;
    public ArtistViewHolder(View view) {
        super(view);

        image = (ImageView) view.findViewById(R.id.img_artist);
        name=(TextView)view.findViewById(R.id.txtArtistName);
        albumCount=(TextView)view.findViewById(R.id.txtNoofAlbums);
        ripple = (RippleView) view.findViewById(R.id.rippleArtistListItem);
    }

}
