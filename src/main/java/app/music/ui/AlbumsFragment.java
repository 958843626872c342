package app.music.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.andexert.library.RippleView;

import java.util.ArrayList;
import java.util.Locale;

import app.music.data.SongLoader;
import jp.wasabeef.recyclerview.adapters.AlphaInAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter;
import world.media.music.player.MainActivity;
import world.media.music.player.R;

/**
 * Lists albums with a live search box: every album, or one artist's albums when the arguments
 * carry "artistid". Tapping an album opens that album's songs.
 */
public class AlbumsFragment extends Fragment {
    public RecyclerView albumRecycler;
    public AlbumAdapter albumAdapter;
    public ArrayList<MediaItem> albums = new ArrayList<>();
    public EditText searchEditText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.artist_fragment, container, false);
        albumRecycler = (RecyclerView) rootView.findViewById(R.id.allArtistRecycler_view);
        albumRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        searchEditText = (EditText) rootView.findViewById(R.id.edtArtistSearch);
        MainActivity.toolbar.setTitle(getResources().getString(R.string.albums));

        // -1 means all albums. It is also the value used when the key is absent.
        int artistId = -1;
        Bundle args = getArguments();
        if (args != null) {
            artistId = args.getInt("artistid", -1);
        }

        try {
            // If loading fails, albums keeps its earlier value (empty on first load).
            albums = SongLoader.getAlbums(getActivity(), artistId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Built once per fragment instance. The constructor copies albums, so it must not be null.
        if (albumAdapter == null && albums != null) {
            albumAdapter = new AlbumAdapter();
        }
        albumRecycler.setAdapter(new ScaleInAnimationAdapter(new AlphaInAnimationAdapter(albumAdapter)));
        albumRecycler.addOnItemTouchListener(new ItemClickListener(getActivity(), albumRecycler, new ItemClickListener.OnItemClickListener() {
            // Navigation waits until the ripple finishes. The row root must be a RippleView.
            @Override
            public void onItemClick(View view, final int position) {
                ((RippleView) view).setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
                    @Override
                    public void onComplete(RippleView rippleView) {
                        Bundle args = new Bundle();
                        // The position indexes the filtered albums list as it stood at tap time.
                        args.putInt("albumid", albums.get(position).id);
                        Fragment fragment = new AllMusicFragment();
                        fragment.setArguments(args);
                        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                        fragmentTransaction.setCustomAnimations(R.anim.slide_in, R.anim.slide_out);
                        fragmentTransaction.replace(R.id.container, fragment, "AllMusicFragment");
                        fragmentTransaction.commit();
                    }
                });
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (albumAdapter != null)
                    albumAdapter.filter(charSequence.toString().trim());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        return rootView;
    }

    /**
     * items is a full snapshot taken once. albums is the visible, filtered list that binding and
     * counting read.
     */
    public class AlbumAdapter extends RecyclerView.Adapter {

        public ArrayList<MediaItem> items;

        public AlbumAdapter() {
            items = new ArrayList<MediaItem>();
            items.addAll(albums);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View v = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.artist_list_item, viewGroup, false);
            return new AlbumViewHolder(v);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            AlbumViewHolder viewHolder = (AlbumViewHolder) holder;
            viewHolder.image.setImageResource(R.drawable.albums_icon);
            viewHolder.name.setText(albums.get(position).title);
            // The duration field holds the song count. For example, 12 becomes "12 Songs".
            viewHolder.albumCount.setText(albums.get(position).duration + " Songs");
        }

        /**
         * Case-insensitive substring match on the album name in the default locale. An empty
         * query restores every album.
         */
        public void filter(String text) {
            String query = text.toLowerCase(Locale.getDefault());
            albums.clear();
            if (query.length() == 0) {
                albums.addAll(items);
            } else {
                for (MediaItem model : items) {
                    String name = model.title.toLowerCase(Locale.getDefault());
                    if (name.contains(query)) {
                        albums.add(model);
                    }
                }
            }
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return albums != null ? albums.size() : 0;
        }
    }
}
