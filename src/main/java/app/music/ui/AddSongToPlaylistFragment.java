/*
 * Reads the target playlist id and its existing song ids from the fragment arguments, then loads
 * the whole library into a SongListAdapter wrapped in the two animation adapters. A tap sends that
 * song's id to SongLoader.addToPlaylist and records the id locally. The search box narrows the
 * shared songs list in place through the adapter's filter.
 */
package app.music.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.music.data.SongLoader;
import jp.wasabeef.recyclerview.adapters.AlphaInAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter;
import world.media.music.player.MainActivity;
import world.media.music.player.R;

/**
 * Lists every song; tapping one adds it to the playlist in the "playlistid" argument unless it is
 * already there ("songids" holds the ids the playlist had when this screen opened).
 */
public class AddSongToPlaylistFragment extends Fragment {
    public RecyclerView songRecycler;
    public SongListAdapter songAdapter;
    public ArrayList<Song> songs = new ArrayList<Song>();
    public EditText searchEditText;
    /**
     * Stays -1 when there are no arguments or the key is missing.
     */
    public int playlistId = -1;
    /**
     * Ids already in the playlist, including those added on this screen.
     */
    public ArrayList<Integer> playlistSongIds = new ArrayList<Integer>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.allmusic_fragmnet, container, false);
        songRecycler = (RecyclerView) rootView.findViewById(R.id.allMusicRecycler_view);
        songRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        searchEditText = (EditText) rootView.findViewById(R.id.edtAllMusicSearch);
        MainActivity.toolbar.setTitle("Add Songs");

        Bundle args = getArguments();
        if (args != null) {
            playlistId = args.getInt("playlistid", -1);
            int[] songIds = args.getIntArray("songids");
            if (songIds != null) {
                for (int id : songIds) {
                    playlistSongIds.add(id);
                }
            }
        }

        try {
            // If loading throws, songs stays the empty list created with the field.
            songs = SongLoader.getSongs(getActivity(), -1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (songAdapter == null && songs != null) {
            // The adapter keeps this same list object, so its filter changes what
            // songs.get(position) returns in the tap handler.
            songAdapter = new SongListAdapter(getActivity(), songs);
        }
        songRecycler.setAdapter(new ScaleInAnimationAdapter(new AlphaInAnimationAdapter(songAdapter)));
        songRecycler.addOnItemTouchListener(new ItemClickListener(getActivity(), songRecycler, new ItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes songs as currently filtered.
                Song song = songs.get(position);
                // This blocks songs the playlist already had when the screen opened and songs
                // added earlier on this screen.
                if (playlistSongIds.contains(song.id)) {
                    return;
                }
                SongLoader.addToPlaylist(getActivity(), playlistId, song.id);
                // Recording the id makes a second tap on the same song do nothing.
                playlistSongIds.add(song.id);
                Toast.makeText(getActivity(), "Added to playlist", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (songAdapter != null) {
                    // Trimming means leading and trailing spaces do not affect the match.
                    songAdapter.filter(s.toString().trim());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        return rootView;
    }
}
