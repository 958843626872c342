/*
 * Lists artists from SongLoader above an AdView and a search box, and opens an AlbumsFragment for
 * the artist that is tapped. The inner ArtistAdapter keeps a full copy of the loaded list in
 * items. Each filter call rebuilds the fragment's artists list from that copy. Binding, the item
 * count and the tap handler all read artists, so the positions they use refer to the filtered list
 * on screen.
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

import com.andexert.library.RippleView;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Locale;

import world.media.music.player.MainActivity;
import world.media.music.player.R;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import jp.wasabeef.recyclerview.adapters.AlphaInAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter;
import app.music.data.SongLoader;

public class ArtistFragment extends Fragment
{
	public RecyclerView artistRecycler;
	public ArtistAdapter artistAdapter;
	/**
	 * Holds the rows the adapter displays; filter rewrites it in place. It is replaced by the
	 * loader result in onCreateView before the adapter is built.
	 */
	public ArrayList<MediaItem> artists = new ArrayList<>();
	public EditText searchEditText;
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
		View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.artist_fragment, null);
		artistRecycler = (RecyclerView) rootView.findViewById(R.id.allArtistRecycler_view);
		artistRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
		searchEditText = (EditText) rootView.findViewById(R.id.edtArtistSearch);
		adContainer = (FrameLayout) rootView.findViewById(R.id.ad_view_container);
		a.b.k.u.a(getActivity(), new ArtistAdListener(this));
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
		// Ad width in dp, truncated: 720 px at density 2.0 gives 360.
		int adWidth = (int) (widthPixels / density);
		b.e.b.a.a.e_2 adSize = b.e.b.a.a.e_2.a(getActivity(), adWidth);
		adView.setAdSize(adSize);
		adView.a(adRequest);
		MainActivity.toolbar.setTitle(getResources().getString(R.string.artist));
		try
		{
			// If loading fails, artists keeps its earlier value (empty on first load).
			artists = SongLoader.getArtists(getActivity());
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		// Built once per instance, and only when loading left a non-null list. ArtistAdapter
		// copies artists when it is constructed, so it must be created after the load.
		if (artistAdapter == null)
		{
			if (artists != null)
				artistAdapter = new ArtistAdapter();
		}
		ScaleInAnimationAdapter scaleadapter = new ScaleInAnimationAdapter(new AlphaInAnimationAdapter(artistAdapter));
		artistRecycler.setAdapter(scaleadapter);
		artistRecycler.addOnItemTouchListener(new ItemClickListener(getActivity(), artistRecycler, new ItemClickListener.OnItemClickListener() {
				@Override
				public void onItemClick(View view, final int position) {
					((RippleView) view).setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
					@Override
					public void onComplete(RippleView rippleView) {
					// Navigation waits for the ripple on the tapped row to finish. The position is
					// read from artists at that moment, so it indexes the filtered list being
					// shown.
					Bundle args = new Bundle();
					args.putInt("artistid", artists.get(position).id);
					Fragment fragment = new AlbumsFragment();
					fragment.setArguments(args);
					FragmentManager fragmentManager = getFragmentManager();
					FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
					fragmentTransaction.setCustomAnimations(R.anim.slide_in, R.anim.slide_out);
					// Replaces whatever fragment is in R.id.container with the albums view for
					// that artist id, tagged "AlbumsFragment", using the slide animations.
					fragmentTransaction.replace(R.id.container, fragment, "AlbumsFragment");
					fragmentTransaction.commit();
					  } });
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
					if (artistAdapter != null)
						artistAdapter.filter(charSequence.toString().trim());
				}

				@Override
				public void afterTextChanged(Editable editable) {

				}
			});
		return rootView;
	}

	public class ArtistAdapter extends RecyclerView.Adapter {

		/**
		 * Unfiltered snapshot of artists taken in the constructor; filter reads only from this
		 * list, so entries it cleared can be restored.
		 */
		public ArrayList<MediaItem> items;

		public ArtistAdapter() {
			items = new ArrayList<MediaItem>();

			items.addAll(artists);
		}

		// Create new views (invoked by the layout manager)
		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
			View v = LayoutInflater.from(viewGroup.getContext())
				.inflate(R.layout.artist_list_item, null);
			return new ArtistViewHolder(v);
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

			ArtistViewHolder viewHolder = (ArtistViewHolder) holder;

			viewHolder.name.setText(artists.get(position).title);
			// The item's duration field is shown with an " Albums" suffix, so a duration of 5
			// reads "5 Albums".
			viewHolder.albumCount.setText(artists.get(position).duration+" Albums");
		}

		public void filter(String text) {

			// Case-insensitive substring match on the title. With items Adele, Muse and Queen,
			// "MU" becomes "mu" and leaves only Muse; an empty query restores every item.
			String query = text.toLowerCase(Locale.getDefault());
			artists.clear();
			if (query.length() == 0) {
				artists.addAll(items);
			} else {
				for (MediaItem model : items) {
					String name = model.title.toLowerCase(Locale.getDefault());

					if (name.contains(query)) {

						artists.add(model);
					}
				}
			}
			// Full refresh, since any part of the list may have changed.
			notifyDataSetChanged();
		}

		// Return the size of your dataset (invoked by the layout manager)
		@Override
		public int getItemCount() {
			// A null artists list counts as zero rows.
			return artists != null ? artists.size() : 0;
		}
	}
}
