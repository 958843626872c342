package app.music.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Locale;

import world.media.music.player.R;

/**
 * Song rows with title, artist and album art. songs is the caller's list, which filter rebuilds in
 * place, so a tapped position indexes that same list.
 */
public class SongListAdapter extends RecyclerView.Adapter {

    public Context context;
    public ArrayList<Song> songs;
    /**
     * Full snapshot taken once in the constructor; filter reads from it.
     */
    public ArrayList<Song> items;

    public SongListAdapter(Context context, ArrayList<Song> songs) {
        this.context = context;
        this.songs = songs;
        items = new ArrayList<Song>();
        items.addAll(songs);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.song_list_item, viewGroup, false);
        return new SongViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SongViewHolder viewHolder = (SongViewHolder) holder;
        Song song = songs.get(position);

        viewHolder.titleText.setText(song.title);
        viewHolder.artistText.setText(song.artist);
        // "" means no album art, so the bundled icon is shown.
        if (song.albumArt.equals("")) {
            viewHolder.thumbnail.setImageResource(R.drawable.music_icon);
        } else {
            Glide.with(context).load(song.albumArt).into(viewHolder.thumbnail);
        }
    }

    /**
     * Case-insensitive substring match on title in the default locale. An empty query restores
     * every song.
     */
    public void filter(String text) {
        String query = text.toLowerCase(Locale.getDefault());
        songs.clear();
        if (query.length() == 0) {
            songs.addAll(items);
        } else {
            for (Song model : items) {
                String name = model.title.toLowerCase(Locale.getDefault());
                if (name.contains(query)) {
                    songs.add(model);
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return songs.size();
    }
}
