/*
 * Holds a folder row's views, found by the same ids as the artist row; FolderFragment puts the
 * folder name in name and the parent path in albumCount.
 */
package app.music.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.andexert.library.RippleView;

import world.media.music.player.R;

public class FolderViewHolder extends RecyclerView.ViewHolder {
    public ImageView image;
    public TextView name,albumCount;
    public RippleView ripple;
    public FolderViewHolder(View view) {
        super(view);

        image = (ImageView) view.findViewById(R.id.img_artist);
        name=(TextView)view.findViewById(R.id.txtArtistName);
        albumCount=(TextView)view.findViewById(R.id.txtNoofAlbums);
        ripple = (RippleView) view.findViewById(R.id.rippleArtistListItem);
    }

}
