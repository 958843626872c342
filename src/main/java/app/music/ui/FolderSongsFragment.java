/*
 * Shows the entries of one directory, named by the "folderpath" argument, as a tappable and
 * searchable song list. onCreateView builds a Song for each entry the directory lists, stores the
 * list in songs and wraps a SongListAdapter in scale and alpha animation adapters. A tap puts that
 * list into AppSettings.playQueue, sets the tapped index and "specific" status on MainActivity,
 * then calls playSelectedSong. Each text change in searchField sends the trimmed query to the
 * adapter's filter.
 */
package app.music.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;

import world.media.music.player.MainActivity;
import world.media.music.player.R;
import jp.wasabeef.recyclerview.adapters.AlphaInAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter;
import app.music.data.SongLoader;

public class FolderSongsFragment extends Fragment {
    public EditText searchField;
    public SongListAdapter adapter;
    public ArrayList<Song> songs;
    public RecyclerView recyclerView;
    /**
     * Null when the fragment has no arguments; a null or empty path skips the directory scan and
     * leaves the list empty.
     */
    public String folderPath;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = View.inflate(getActivity(), R.layout.allmusic_fragmnet, null);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.allMusicRecycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        searchField = (EditText) rootView.findViewById(R.id.edtAllMusicSearch);
        MainActivity.toolbar.setTitle("Folder Songs");
        Bundle bundle = getArguments();
        if (bundle != null) {
            this.folderPath = bundle.getString("folderpath");
        }

        MainActivity.toolbar.setTitle("Folder Songs");


        // Built fresh on each view creation and copied to the songs field only after the scan
        // finishes.
        ArrayList<Song> songs = new ArrayList<>();

        if (folderPath != null && !folderPath.equals("")) {
            File file = new File(folderPath);
            if (file.exists() && file.isDirectory()) {
                // listFiles returns null on an I/O error, hence the check; entries keep the order
                // it returns and are not filtered by type.
                File[] files = file.listFiles();
                if (files != null) {
                    for (int i = 0; i < files.length; i++) {
                        Song song = new Song();
                        // For /music/a.mp3 the title is "a.mp3", while path and data both hold the
                        // full absolute path.
                        song.title = files[i].getName();
                        song.path = files[i].getAbsolutePath();
                        song.data = files[i].getAbsolutePath();
                        songs.add(song);
                    }
                }
            }
        }
        this.songs = songs;
        try {
            // A failure here is printed and ignored so the list is still shown.
            SongLoader.getPlaylists(getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The adapter is built only once per fragment instance; songs was just assigned, so that
        // null check always passes.
        if (this.adapter == null && this.songs != null) {
            this.adapter = new SongListAdapter(getActivity(), this.songs);
        }
        this.recyclerView.setAdapter(new ScaleInAnimationAdapter(new AlphaInAnimationAdapter(this.adapter)));
        this.recyclerView.addOnItemTouchListener(new ItemClickListener(getActivity(), this.recyclerView, new ItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                System.out.println("All Playlist on Click" + FolderSongsFragment.this.songs.get(i).data);
                MainActivity.currentSongIndex = i;
                // The tapped index and this folder's list replace the shared play queue before
                // playback starts through the static MainActivity.instance.
                AppSettings.playQueue = FolderSongsFragment.this.songs;
                MainActivity.playStatus = "specific";
                MainActivity.instance.playSelectedSong();
            }

            @Override
            public void onItemLongClick(View view, int i) {

            }
        }));


        searchField.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (FolderSongsFragment.this.adapter != null) {
                    // Surrounding whitespace is dropped, so "  rock " filters on "rock".
                    FolderSongsFragment.this.adapter.filter(s.toString().trim());
                }
            }
        });

        return rootView;
    }
    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onResume() {
        super.onResume();

    }

}
