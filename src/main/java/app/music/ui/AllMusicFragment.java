/*
 * Shows songs from SongLoader in a list above an AdView. onCreateView inflates the layout, sizes
 * the AdView to the screen width, loads songs for an optional album id and wraps the adapter in
 * scale and alpha animation adapters. Tapping a row publishes this list and the row index through
 * AppSettings and MainActivity's static fields before playback starts. Typing in the search box
 * passes the trimmed text to the adapter's filter.
 */
package app.music.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

import world.media.music.player.MainActivity;
import world.media.music.player.R;
import jp.wasabeef.recyclerview.adapters.AlphaInAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter;
import app.music.data.SongLoader;

public class AllMusicFragment extends Fragment {
	/**
	 * Static, so every instance shares one reference, which holds whichever search box was
	 * inflated last.
	 */
	public static EditText searchEditText;
	public RecyclerView songRecycler;
	public SongListAdapter songAdapter;
	public AdView adView;
	/**
	 * Starts empty and is replaced by the loader result in onCreateView; the tap handler hands
	 * this same list to the play queue.
	 */
	public ArrayList<Song> songs = new ArrayList<>();
	public FrameLayout adContainer;


	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.allmusic_fragmnet, null);
		songRecycler = (RecyclerView) rootView.findViewById(R.id.allMusicRecycler_view);
		songRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
		searchEditText = (EditText) rootView.findViewById(R.id.edtAllMusicSearch);
		adContainer = (FrameLayout) rootView.findViewById(R.id.ad_view_container);
		a.b.k.u.a(getActivity(), new AllMusicAdListener(this));
		adView = new AdView(getActivity());

		adView.setAdUnitId(getString(R.string.banner));
		adContainer.addView(adView);
		b.e.b.a.a.d_2.a_2 adRequestBuilder = new b.e.b.a.a.d_2.a_2();
		adRequestBuilder.a.d.add("YOUR_TEST_DEVICE_ID");
		b.e.b.a.a.d_2 adRequest = adRequestBuilder.a();
		Display display = getActivity().getWindowManager().getDefaultDisplay();
		DisplayMetrics outMetrics = new DisplayMetrics();
		display.getMetrics(outMetrics);

		float widthPixels = outMetrics.widthPixels;
		float density = outMetrics.density;
		// Converts the width from pixels to density-independent pixels and truncates: 1080 px at
		// density 2.75 gives 392.7, cast to 392.
		int adWidth = (int) (widthPixels / density);
		b.e.b.a.a.e_2 adSize = b.e.b.a.a.e_2.a(getActivity(), adWidth);
		adView.setAdSize(adSize);
		adView.a(adRequest);
		final Bundle args = getArguments();
		MainActivity.toolbar.setTitle(getResources().getString(R.string.allSong));
		// -1 means no album filter; an albumid argument other than -1 narrows the load and
		// switches the toolbar title.
		int albumid = -1;
		if (args != null) {
			albumid = args.getInt("albumid", -1);
			if (albumid != -1) {
				MainActivity.toolbar.setTitle("Album Songs");
			}
		}

		try {
			// If loading fails, songs keeps its earlier value (empty on first load).
			songs = SongLoader.getSongs(getActivity(), albumid);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The shared queue is filled from this list only when it exists and is empty; a null or
		// non-empty queue is left as is.
		if (AppSettings.playQueue != null && AppSettings.playQueue.size() == 0)
			AppSettings.playQueue = songs;
		// The adapter is built once per fragment instance, so a later onCreateView on the same
		// instance keeps the earlier adapter instead of making one from the newly loaded songs.
		if (songAdapter == null) {
			if (songs != null)
				songAdapter = new SongListAdapter(getActivity(), songs);
		}

		ScaleInAnimationAdapter scaleadapter = new ScaleInAnimationAdapter(new AlphaInAnimationAdapter(songAdapter));
		songRecycler.setAdapter(scaleadapter);
		songRecycler.addOnItemTouchListener(new ItemClickListener(getActivity(), songRecycler, new ItemClickListener.OnItemClickListener() {
			@Override
			public void onItemClick(View view, final int position) {
				System.out.println("All music on Click");
				// The shared index, queue and status are all set before playSelectedSong is
				// called.
				MainActivity.currentSongIndex = position;
				AppSettings.playQueue = songs;
				MainActivity.playStatus = "specific";
				MainActivity.instance.playSelectedSong();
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
				// The query is trimmed, so typing " rock " filters the same as "rock".
				if (songAdapter != null)
					songAdapter.filter(charSequence.toString().trim());
			}

			@Override
			public void afterTextChanged(Editable editable) {

			}
		});
		return rootView;
	}


}
