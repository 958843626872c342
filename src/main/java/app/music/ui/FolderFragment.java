/*
 * Lists the music folders found on the device, lets the user filter them by name, and opens a
 * folder's songs in FolderSongsFragment when a row is tapped. onCreateView does all the work: it
 * builds the views, starts a banner ad and an interstitial ad behind a non-cancelable dialog, then
 * groups the loaded songs into FolderEntry items by their parent directory. The fragment's folders
 * list is what the rows show, while the inner FolderAdapter keeps its own full copy that the
 * search box filters from. For that reason the adapter has to be built only after folders is
 * filled.
 */
package app.music.ui;

import android.app.Dialog;
import android.content.Context;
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
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.andexert.library.RippleView;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Locale;

import app.music.data.SongLoader;
import world.media.music.player.MainActivity;
import world.media.music.player.R;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import jp.wasabeef.recyclerview.adapters.AlphaInAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter;

public class FolderFragment extends Fragment {
    public RecyclerView folderList;
    public FolderAdapter folderAdapter;
    public EditText searchBox;
    /**
     * These are the entries currently displayed: FolderAdapter binds rows from this list, and the
     * search box rewrites it in place.
     */
    public ArrayList<FolderEntry> folders = new ArrayList<>();
    public Dialog adDialog;
    public b.e.b.a.a.h interstitialAd;
    public AdView bannerAd;
    public FrameLayout adContainer;

    public ArrayList<Song> songs ;

    public FolderFragment(){

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view= LayoutInflater.from(getActivity()).inflate(R.layout.folder_fragment, null);
        folderList=(RecyclerView)view.findViewById(R.id.allFolderRecycler_view);
        folderList.setLayoutManager(new LinearLayoutManager(getActivity()));
        searchBox=(EditText)view.findViewById(R.id.edtFolderSearch);

        adContainer=(FrameLayout)view.findViewById(R.id.ad_view_container);
        adDialog=new Dialog(getActivity());
        adDialog.setContentView(R.layout.custom_ads_dialog);
        // The user cannot dismiss the dialog; it is closed by FolderAdRunnable after the delay or
        // by FolderAdCallback.
        adDialog.setCancelable(false);



        //******************************For Banner Ads***************************************
        a.b.k.u.a(getActivity(), new FolderAdListener(this));
        bannerAd=new AdView(getActivity());
        bannerAd.setAdUnitId(getString(R.string.banner));
        adContainer.addView(bannerAd);
        b.e.b.a.a.d_2.a_2 adRequestBuilder=new b.e.b.a.a.d_2.a_2();
        adRequestBuilder.a.d.add("YOUR_TEST_DEVICE_ID");
        b.e.b.a.a.d_2 adRequest=adRequestBuilder.a();
        Display display=getActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics=new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels=outMetrics.widthPixels;
        float density=outMetrics.density;
        // Converts the screen width to density-independent pixels for the banner size; for
        // example, 1080 px at density 2.75 gives 392.
        int adWidth=(int)(widthPixels/density);

        b.e.b.a.a.e_2 adSize=b.e.b.a.a.e_2.a(getActivity(),adWidth);
        bannerAd.setAdSize(adSize);
        bannerAd.a(adRequest);

        //*********************************************For Interstitial
        interstitialAd=new b.e.b.a.a.h(getActivity());
        interstitialAd.a(getString(R.string.full));
        interstitialAd.a(new FolderAdCallback(this));
        b.e.b.a.a.d_2 interstitialAdRequest=new b.e.b.a.a.d_2.a_2().a();
        interstitialAd.a(interstitialAdRequest);


        ConnectivityManager cm = (ConnectivityManager)getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        Boolean isConnected1 = activeNetwork != null &&activeNetwork.isConnectedOrConnecting();

        Boolean isConnected = false;

        // Availability is checked again only when a network is connected or connecting; if that
        // check also passes, the dialog is shown and FolderAdRunnable runs 2000 ms later on this
        // thread's Handler.
        if(isConnected1){
            isConnected = cm.getActiveNetworkInfo().isAvailable() &&
                    cm.getActiveNetworkInfo().isConnected();

            if(isConnected){
                adDialog.show();
                new Handler().postDelayed(new FolderAdRunnable(this), 2000);
            }

        }



        MainActivity.toolbar.setTitle(getResources().getString(R.string.folder));

        // Retrieve Song List
        try {
            // On failure the exception is printed and songs stays null, which the check below
            // treats like an empty list.
            songs = SongLoader.getSongs(getActivity(),-1);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if(songs!=null && songs.size()>0){
            for(int i = 0; i < songs.size(); i++){
                // The folder name is the second-to-last path segment, and the parent path is every
                // segment before it, each followed by "/". For "/storage/emulated/0/Music/a.mp3"
                // the split gives 6 parts, so the name is "Music" and f_path is
                // "/storage/emulated/0/". A path with no "/" uses its whole text as the name and
                // as the path prefix.
                int len=songs.get(i).path.split("/").length;
                String folderName = songs.get(i).path.split("/")[(len > 1)? len-2 : 0];
                String f_path="";
                if(len > 1){
                    for(int x=0;x<len-2;x++){
                        f_path+=songs.get(i).path.split("/")[x] +"/";
                    }
                }else{
                    f_path = songs.get(i).path.split("/")[0]+"/";
                }

                System.out.println(f_path);
                // Entries are matched by name only, so two folders with the same name under
                // different parents collapse into the first one seen. Because folders is not
                // cleared, this check also stops a re-created view from adding its entries a
                // second time.
                boolean isExists = false;
                for(int j=0;j<folders.size();j++)
                    if(folders.get(j).name.equals(folderName)){
                        isExists = true;
                        break;
                    }
                if(!isExists)
                    folders.add(new FolderEntry(folderName,f_path));

            }
        }

        // The adapter is created once and copies folders in its constructor, so on later calls it
        // keeps the copy from the first build.
        if(folderAdapter==null && folders != null )
        {
            folderAdapter = new FolderAdapter();
        }

        // The adapter is wrapped in an alpha item animation and then in a scale item animation.
        folderList.setAdapter(new ScaleInAnimationAdapter(new AlphaInAnimationAdapter(folderAdapter)));
        folderList.addOnItemTouchListener(new ItemClickListener(getActivity(), folderList, new ItemClickListener.OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {

                RippleView rv = (RippleView)view;
                // Navigation waits until the tapped row's ripple animation completes, and the
                // listener is attached on the tap itself.
                rv.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {

                    @Override
                    public void onComplete(RippleView rippleView) {
                        Bundle b = new Bundle();
                        // position indexes the displayed list, which may be filtered, and the
                        // argument rebuilds the full folder path, e.g. "/storage/emulated/0/" +
                        // "Music" + "/".
                        b.putString("folderpath", folders.get(position).path+folders.get(position).name+"/");
                        System.out.println(folders.get(position).path+folders.get(position).name+"/");
                        Fragment frag = new FolderSongsFragment();
                        frag.setArguments(b);
                        FragmentManager m = getFragmentManager();
                        FragmentTransaction ft = m.beginTransaction();
                        ft.setCustomAnimations(R.anim.slide_in,R.anim.slide_out);
                        // Replaces the container's content with the new fragment, tagged
                        // "FolderMusicFragment", using slide animations.
                        ft.replace(R.id.container, frag, "FolderMusicFragment");
                        ft.commit();
                    }
                });

            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        }));

        searchBox.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (folderAdapter != null) {
                    // Matching ignores case in the default locale and ignores surrounding spaces.
                    // An empty query restores every entry from the adapter's copy; otherwise only
                    // names containing the query are kept, so "mu" keeps "Music".
                    String query = s.toString().trim().toLowerCase(Locale.getDefault());
                    folders.clear();
                    if (query.length() == 0) {
                        folders.addAll(folderAdapter.folders);
                    } else {
                        for (FolderEntry entry : folderAdapter.folders) {
                            if (entry.name.toLowerCase(Locale.getDefault()).contains(query)) {
                                folders.add(entry);
                            }
                        }
                    }
                    folderAdapter.notifyDataSetChanged();
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable editable) {
            }
        });

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Adapter to show Folder List
     */
    public class FolderAdapter extends RecyclerView.Adapter

    {

        /**
         * Full, unfiltered copy of the folder list taken when the adapter is built; the search box
         * reads from it, while rows bind from the fragment's folders.
         */
        public ArrayList<FolderEntry> folders;

        public FolderAdapter() {
            folders = new ArrayList<>();
            folders.addAll(FolderFragment.this.folders);

        }


        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int i)

        {
            FolderViewHolder vh = (FolderViewHolder) holder;
            vh.image.setImageResource(R.drawable.folder_blankart);
            // Each row shows the folder name, and its count field shows the parent path.
            vh.name.setText(FolderFragment.this.folders.get(i).name);
            System.out.println(FolderFragment.this.folders.get(i).name);
            vh.albumCount.setText(FolderFragment.this.folders.get(i).path);
        }
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i)

        {
            // Reuses the artist list row layout, whose view ids FolderViewHolder looks up.
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.artist_list_item, null);
            return new FolderViewHolder(v);
        }
        @Override
        public int getItemCount()
        {

            if(FolderFragment.this.folders != null)
                return FolderFragment.this.folders.size();
            return 0;
        }


    }




}
