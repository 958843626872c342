/*
 * Shows the songs that SongLoader returns for a playlist id, with the all-songs title when the id
 * is -1 and "Playlist Songs" otherwise. onCreateView reads "playlistid" from the arguments, loads
 * the songs and wires a search box that filters through the adapter. The add button opens
 * AddSongToPlaylistFragment with the current song ids. A row tap starts playback of this list from
 * the tapped position through MainActivity's static state.
 */
package app.music.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.music.data.SongLoader;
import world.media.music.player.MainActivity;
import world.media.music.player.R;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import jp.wasabeef.recyclerview.adapters.AlphaInAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter;

public class SongListFragment extends Fragment {

    public RecyclerView songList;
    public SongListAdapter songAdapter;
    public EditText searchBox;
    public ArrayList<Song> songs = new ArrayList<>();
    public ImageView addButton;
    public int playlistId;

    public SongListFragment() {
        super();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view= LayoutInflater.from(getActivity()).inflate(R.layout.allmusic_fragmnet, null);
        addButton = (ImageView) view.findViewById(R.id.addSongToPlaylist);
        addButton.setVisibility(View.VISIBLE);
        songList=(RecyclerView)view.findViewById(R.id.allMusicRecycler_view);
        songList.setLayoutManager(new LinearLayoutManager(getActivity()));
        searchBox=(EditText) view.findViewById(R.id.edtAllMusicSearch);


        // -1 is kept when there are no arguments or no "playlistid" key, and it leaves the toolbar
        // on the all-songs title.
        playlistId = -1;

        Bundle playlistBundle = getArguments();
        MainActivity.toolbar.setTitle(getResources().getString(R.string.allSong));

        if (playlistBundle != null) {
            playlistId = playlistBundle.getInt("playlistid", -1);
            if (playlistId != -1) {
                MainActivity.toolbar.setTitle("Playlist Songs");
            }
        }
        System.out.println("Play list Id +" + playlistId);

        // Retrieve Song List
        try {
            // If loading throws, songs stays empty.
            songs = SongLoader.getPlaylistSongs(getActivity(), playlistId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The adapter is built only once, so a later view reuses it with the list it received
        // then.
        if(songAdapter==null && songs != null)
        {
            songAdapter = new SongListAdapter(getActivity(), songs);
        }

        // The adapter is wrapped in an alpha item animation and then in a scale item animation.
        songList.setAdapter(new ScaleInAnimationAdapter(new AlphaInAnimationAdapter(songAdapter)));
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The ids of every loaded song are sent along with the playlist id; for example,
                // songs with ids 4 and 9 give [4, 9].
                int[] songIds = new int[songs.size()];
                for (int i = 0; i < songs.size(); i++) {
                    songIds[i] = songs.get(i).id;
                }
                Fragment frag = new AddSongToPlaylistFragment();
                Bundle b = new Bundle();
                b.putInt("playlistid", playlistId);
                b.putIntArray("songids", songIds);

                frag.setArguments(b);
                FragmentManager m = getFragmentManager();
                FragmentTransaction ft = m.beginTransaction();
                ft.setCustomAnimations(R.anim.slide_in, R.anim.slide_out);
                ft.replace(R.id.container, frag, "AddSongToPlaylistFragment");
                ft.commit();
            }
        });


        songList.addOnItemTouchListener(new ItemClickListener(getActivity(), songList, new ItemClickListener.OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {

                System.out.println("All Playlist on Click");
                // The tapped position indexes the shared queue, which becomes this fragment's own
                // songs list rather than a copy. playStatus "specific" is set before
                // playSelectedSong is called.
                MainActivity.currentSongIndex=position;
                AppSettings.playQueue=songs;
                MainActivity.playStatus="specific";
                MainActivity.instance.playSelectedSong();

            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        }));

        searchBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(songAdapter!=null) {
                    // The trimmed text goes to the adapter, which does the filtering.
                    songAdapter.filter(s.toString().trim());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        return view;
    }
}
