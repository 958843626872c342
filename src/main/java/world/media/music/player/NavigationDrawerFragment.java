/*
 * Drives a navigation drawer's list of ten fixed entries and keeps the selected entry in sync
 * between the list, the hosting activity and saved state. The host activity, captured in onAttach,
 * receives every selection through the DrawerListener callbacks, while taps come back from the
 * adapter through onItemRipple and funnel into selectItem. The selected position survives
 * recreation through the instance-state bundle, and whether the user has opened the drawer once is
 * kept as a "true" or "false" string in shared preferences. onCreateView must set the adapter
 * before it calls selectItem, because selectItem reads the adapter back from the list.
 */
package world.media.music.player;

import androidx.appcompat.app.ActionBarDrawerToggle;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.music.ui.DrawerAdapter;
import app.music.ui.DrawerListener;
import app.music.ui.DrawerItem;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class NavigationDrawerFragment extends Fragment implements DrawerListener {

    public RecyclerView recyclerView;
    public ActionBarDrawerToggle drawerToggle;

    public DrawerLayout drawerLayout;
    public View containerView;

    public DrawerListener callbacks;

    public boolean hasLearnedDrawer;
    public boolean fromSavedState;

    public int currentPosition;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SharedPreferences preferences = getActivity().getSharedPreferences("my_app_settings", Context.MODE_PRIVATE);
        // The flag is stored as a string, so Boolean.valueOf gives true only for "true" in any
        // letter case; any other stored value reads as not learned.
        hasLearnedDrawer = Boolean.valueOf(preferences.getString("navigation_drawer_learned", "false"));

        // On first creation currentPosition stays 0, so the first entry ends up selected.
        if (savedInstanceState != null) {
            currentPosition = savedInstanceState.getInt("selected_navigation_drawer_position");
            fromSavedState = true;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_navigation_drawer, container, false);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.drawerList);

        Activity activity = getActivity();

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);

        ArrayList<DrawerItem> drawerItems = new ArrayList<>();
        drawerItems.add(new DrawerItem("All Music", R.drawable.songs_icon));
        drawerItems.add(new DrawerItem("Artists", R.drawable.artist_icon));
        drawerItems.add(new DrawerItem("Albums", R.drawable.albums_icon));
        drawerItems.add(new DrawerItem("Folder", R.drawable.folder_icon));
        drawerItems.add(new DrawerItem("Playlist", R.drawable.playlist_icon));
        drawerItems.add(new DrawerItem("Setting", R.drawable.setting_icon));
        drawerItems.add(new DrawerItem("Rate Us", R.drawable.rateus_icon));
        drawerItems.add(new DrawerItem("Privacy Policy", R.drawable.privacy_icon));
        drawerItems.add(new DrawerItem("More Apps", R.drawable.more_icon));
        drawerItems.add(new DrawerItem("Exit", R.drawable.exit_icon));

        // The adapter reports taps to this fragment, which is why the fragment implements
        // DrawerListener itself.
        DrawerAdapter adapter = new DrawerAdapter(drawerItems) ;
        adapter.listener = this;
        recyclerView.setAdapter(adapter);

        // Must run after setAdapter above; it announces the restored or default position to the
        // host and marks that row.
        selectItem(currentPosition);

        return rootView;
    }

    public class DrawerStateListener extends ActionBarDrawerToggle {

        @Override
        public void onDrawerClosed(View drawer) {
            super.onDrawerClosed(drawer);

            // isAdded guards getActivity, which returns null once the fragment is detached.
            if (isAdded()) {
                getActivity().invalidateOptionsMenu();
            }
        }

        @Override
        public void onDrawerOpened(View drawer) {
            super.onDrawerOpened(drawer);

            if (isAdded()) {
                // Writes the preference only on the first open, as the string "true" so that
                // onCreate parses it back as learned.
                if (!hasLearnedDrawer) {
                    hasLearnedDrawer = true;
                    SharedPreferences preferences = getActivity().getSharedPreferences("my_app_settings", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putString("navigation_drawer_learned", "true");
                    editor.apply();
                }

                getActivity().invalidateOptionsMenu();
            }
        }

        public DrawerStateListener(Activity activity, DrawerLayout layout, Toolbar toolbar, int open, int close) {
            super(activity, layout, toolbar, open, close);
        }
    }

    @Override
    public void onItemClick(int position) {
        // Not Implemented
    }

    @Override
    public void onItemRipple(int position) {
        selectItem(position);
    }

    public void selectItem(int position) {
        currentPosition = position;

        if (drawerLayout != null) {
            drawerLayout.closeDrawer(containerView, true);
        }

        // callbacks is null before onAttach and after onDetach, so a selection made then only
        // updates the list.
        if (callbacks != null) {
            callbacks.onItemClick(position);
            callbacks.onItemRipple(position);
        }

        DrawerAdapter adapter = (DrawerAdapter) recyclerView.getAdapter();
        int previousPosition = adapter.touchedPosition;
        adapter.touchedPosition = position;
        // Rebinds the old and new rows so the highlight moves; for example, going from 2 to 5
        // refreshes rows 2 and 5, and picking the same row refreshes it twice.
        adapter.notifyItemChanged(previousPosition);
        adapter.notifyItemRangeChanged(position, 1);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            // The host must implement DrawerListener, or attaching fails with this message.
            callbacks = (DrawerListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement DrawerListener.");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

        callbacks = null;
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);

        bundle.putInt("selected_navigation_drawer_position", currentPosition);
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);

        // drawerToggle must already be assigned by the time a configuration change arrives.
        drawerToggle.onConfigurationChanged(configuration);
    }
}
