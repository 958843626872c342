/*
 * Lists playlists from SongLoader above an AdView, with a search box, an add button and row
 * actions. onCreateView also sets up the interstitialAd field and, when a network connection is
 * active, shows a non-cancelable dialog and posts AdShowRunnable with this fragment. Each playlist
 * is a PathEntry whose name holds the numeric playlist id and whose path holds the title. A tap
 * opens a SongListFragment for that id and a long press opens an options menu. The add flow and
 * RenamePlaylistListener both reload the screen by replacing the container with a new
 * PlaylistFragment.
 */
package app.music.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Locale;

import world.media.music.player.R;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import jp.wasabeef.recyclerview.adapters.AlphaInAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter;
import app.music.data.SongLoader;

public class PlaylistFragment extends Fragment
{
	public RecyclerView playlistRecycler;
	public PlaylistAdapter playlistAdapter;
	/**
	 * Rows shown by the adapter; filter clears and refills this list in place, so tap positions
	 * index the filtered rows.
	 */
	public ArrayList<PathEntry> playlists = new ArrayList<>();
	public ImageView addPlaylistButton;
	public EditText searchEditText;
	public b.e.b.a.a.h interstitialAd;
	public Dialog adDialog;
	public AdView adView;
	public FrameLayout adContainer;

	@Override
	public void onStart()
	{
		super.onStart();
	}

	@Override
	public void onResume()
	{
		super.onResume();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.playlist_fragment, null);
		playlistRecycler = (RecyclerView) rootView.findViewById(R.id.playlistcRecycler_view);
		playlistRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
		addPlaylistButton = (ImageView) rootView.findViewById(R.id.addPlaylist);
		searchEditText = (EditText) rootView.findViewById(R.id.edtPlaylistSearch);
		adContainer = (FrameLayout) rootView.findViewById(R.id.ad_view_container);

		adDialog = new Dialog(getActivity());
		adDialog.setContentView(R.layout.custom_ads_dialog);
		// Not cancelable, so back presses and outside touches leave it open.
		adDialog.setCancelable(false);

		a.b.k.u.a(getActivity(), new PlaylistAdListener(this));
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
		int adWidth = (int) (widthPixels / density);
		b.e.b.a.a.e_2 adSize = b.e.b.a.a.e_2.a(getActivity(), adWidth);
		adView.setAdSize(adSize);
		adView.a(adRequest);

		// Receives, through its a methods, the R.string.full string, a PlaylistAdCallback bound to
		// this fragment, and a request built with no extra settings, unlike the banner request.
		interstitialAd = new b.e.b.a.a.h(getActivity());
		interstitialAd.a(getString(R.string.full));
		interstitialAd.a(new PlaylistAdCallback(this));
		b.e.b.a.a.d_2 adRequest2 = new b.e.b.a.a.d_2.a_2().a();
		interstitialAd.a(adRequest2);
		ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
		// Counts as connected only when an active network exists and reports itself
		// connecting-or-connected, available and connected; with no active network the result is
		// false and no further calls are made.
		boolean connected = (activeNetwork != null && activeNetwork.isConnectedOrConnecting() && cm.getActiveNetworkInfo().isAvailable() && cm.getActiveNetworkInfo().isConnected());
		// only online: show the ad dialog and hand over after a short delay
		if (connected)
		{
			// The dialog is shown only when online. AdShowRunnable runs 2000 ms (two seconds)
			// later.
			adDialog.show();
			new Handler().postDelayed(new AdShowRunnable(this), 2000);


		}

		try
		{
			// If loading fails, playlists keeps its earlier value (empty on first load).
			playlists = SongLoader.getPlaylists(getActivity());
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		// Created once per instance, and only for a non-null list. PlaylistAdapter copies
		// playlists when it is constructed, so it must be created after the load.
		if (playlistAdapter == null)
		{
			if (playlists != null)
				playlistAdapter = new PlaylistAdapter();
		}
		ScaleInAnimationAdapter scaleadapter = new ScaleInAnimationAdapter(new AlphaInAnimationAdapter(playlistAdapter));
		playlistRecycler.setAdapter(scaleadapter);
		addPlaylistButton.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View p1)
				{
					showAddPlaylistDialog();
				}
			});
		playlistRecycler.addOnItemTouchListener(new ItemClickListener(getActivity(), playlistRecycler, new ItemClickListener.OnItemClickListener() {
				@Override
				public void onItemClick(View view, final int position) {
					// The row's name must be the playlist id in decimal, so "12" becomes 12; any
					// other text makes parseInt throw NumberFormatException. The id is stored in
					// AppSettings and passed as the playlistid argument.
					AppSettings.selectedPlaylistId = Integer.parseInt(playlists.get(position).name);
					Bundle argsFrag = new Bundle();
					argsFrag.putInt("playlistid", Integer.parseInt(playlists.get(position).name));
					System.out.println("Play list Id " + playlists.get(position).name);
					Fragment fragment = new SongListFragment();

					fragment.setArguments(argsFrag);
					FragmentManager fragmentManager = getFragmentManager();
					FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
					fragmentTransaction.setCustomAnimations(R.anim.slide_in, R.anim.slide_out);
					// Replaces the container content with the songs of that playlist, tagged
					// "PlaylistMusicFragment".
					fragmentTransaction.replace(R.id.container, fragment, "PlaylistMusicFragment");
					fragmentTransaction.commit();
				}

				@Override
				public void onItemLongClick(View view, int position) {
					 // A long press passes the title (path) and the numeric id to the options
					 // menu.
					 showPlayListRenameDialog(playlists.get(position).path,Integer.parseInt(playlists.get(position).name));
				}
			}));
		searchEditText.addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

				}

				@Override
				public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
					// When the loader returned null, no adapter exists and typing does nothing.
					if (playlistAdapter != null)
						playlistAdapter.filter(charSequence.toString().trim());
				}

				@Override
				public void afterTextChanged(Editable editable) {

				}
			});
		return rootView;
	}

	public class PlaylistAdapter extends RecyclerView.Adapter {

		/**
		 * Unfiltered copy of playlists taken in the constructor; filter restores entries from it.
		 */
		public ArrayList<PathEntry> items;

		public PlaylistAdapter() {
			items = new ArrayList<PathEntry>();

			items.addAll(playlists);
		}

		// Create new views (invoked by the layout manager)
		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
			View v = LayoutInflater.from(viewGroup.getContext())
				.inflate(R.layout.artist_list_item, null);
			// Reuses the artist row layout and AlbumViewHolder, so each row gets a fixed blank art
			// image and an empty count line.
			return new AlbumViewHolder(v);
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

			AlbumViewHolder viewHolder = (AlbumViewHolder) holder;

			// Set Image
			viewHolder.image.setImageResource(R.drawable.playlist_blankart);
			viewHolder.name.setText(playlists.get(position).path);
			viewHolder.albumCount.setText("");

		}

		public void filter(String text) {

			// Case-insensitive substring match on the title held in path: "rock" matches "Road
			// Rock Mix", and an empty query restores every item.
			String query = text.toLowerCase(Locale.getDefault());
			playlists.clear();
			if (query.length() == 0) {
				playlists.addAll(items);
			} else {
				for (PathEntry model : items) {
					String name = model.path.toLowerCase(Locale.getDefault());
					if (name.contains(query)) {

						playlists.add(model);
					}
				}
			}
			notifyDataSetChanged();
		}

		// Return the size of your dataset (invoked by the layout manager)
		@Override
		public int getItemCount() {
			// A null playlists list counts as zero rows.
			return playlists != null ? playlists.size() : 0;
		}
	}

	/**
	 * Prompts for a name in an EditText inside an AlertDialog. OK creates the playlist and reloads
	 * this screen; Cancel cancels the dialog.
	 */
	public void showAddPlaylistDialog() {
		AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());

		alert.setTitle("Add Playlist");
		alert.setMessage("Enter Playlist Name");

		// Set an EditText view to get user input
		final EditText input = new EditText(getActivity());
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		input.setLayoutParams(lp);
		input.setHint("Playlist name");
		alert.setView(input);

		alert.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					String playlistname = input.getText().toString();
					// Only an exactly empty name is rejected with a toast; a name made of spaces
					// passes through to createPlaylist.
					if (playlistname.equals("")) {
						Toast.makeText(getActivity(), "Enter Playlist Name",
							Toast.LENGTH_SHORT).show();
						return;
					}
					try {
						SongLoader.createPlaylist(getActivity(), playlistname, null);

					}
					catch (Exception e) {
						e.printStackTrace();
					}
					finally {
				    // Runs whether createPlaylist succeeded or threw, and replaces the container
				    // with a new PlaylistFragment so the list is reloaded.
				    FragmentManager fragmentManager = getFragmentManager();
					FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
					fragmentTransaction.replace(R.id.container, new PlaylistFragment(), "PlaylistFragment");
					fragmentTransaction.commit();
					}


				}
			});

		alert.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					// Canceled.
					dialog.cancel();
				}
			});

		alert.show();
	}
	//show playlist options popup
	void showPlayListRenameDialog(final String name,final int id)
	{
		// Shows a list dialog titled with the playlist name; choosing a row is handled by
		// PlaylistOptionsListener.
		AlertDialog.Builder builder =  new AlertDialog.Builder(getActivity());
		builder.setTitle(name);
		// The same three labels are added to the adapter and are also passed to
		// PlaylistOptionsListener, together with the playlist id and title.
		String[] options = {"Add Playlist", "Rename list", "Remove list"};
		ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.select_dialog_singlechoice);
		adapter.add(options[0]);
		adapter.add(options[1]);
		adapter.add(options[2]);
		// Cancel dismisses the menu through DismissClickListener.
		builder.setNegativeButton("cancel", new DismissClickListener(this));
		builder.setAdapter(adapter, new PlaylistOptionsListener(this, adapter, options, id, name));
		builder.show();

	}
}
