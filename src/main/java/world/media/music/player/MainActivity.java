/*
 * Runs the player screen. A container shows the library section picked in the navigation drawer, a
 * bottom mini bar shows the current song, and a full player panel slides over both. Playback runs
 * in StreamService. This activity picks an index into AppSettings.playQueue, stores a command word
 * in the static playStatus, and playSelectedSong turns the two into one intent sent to the
 * service. updateProgress polls the service's media player every 900 ms to move the circular seek
 * bar, and when a song ends it picks what plays next from the play mode. Next and previous also
 * come from buttons, horizontal swipes on the full player and, when enabled, side-to-side shakes
 * read from the accelerometer; instance and toolbar stay null until onCreate assigns them.
 */
package world.media.music.player;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import app.music.ui.ActivityInterstitialListener;
import app.music.ui.AddSongToPlaylistFragment;
import app.music.ui.AllMusicFragment;
import app.music.ui.AlbumsFragment;
import app.music.ui.AppSettings;
import app.music.ui.ArtistFragment;
import app.music.ui.DrawerListener;
import app.music.ui.FolderFragment;
import app.music.ui.FolderSongsFragment;
import app.music.ui.InsetsFrameLayout;
import app.music.ui.NavigationRunnable;
import app.music.ui.PlaylistFragment;
import app.music.ui.PopupItemClickListener;
import app.music.ui.RippleClickListener;
import app.music.ui.SettingsFragment;
import app.music.ui.Song;
import app.music.ui.SongListFragment;
import app.music.ui.SwipeTouchListener;

import com.bumptech.glide.Glide;
import b.e.b.a.a.h;

import com.andexert.library.RippleView;
import com.google.android.gms.ads.AdView;

import java.util.Random;

/**
 * The activity is its own click, drawer, sensor and search listener, so this one object receives
 * the events from every view and service that onCreate wires to it.
 */
@SuppressLint("NewApi")
public class MainActivity extends AppCompatActivity implements DrawerListener, View.OnClickListener, SensorEventListener, SearchView.OnQueryTextListener {
    /**
     * Position of the current song in AppSettings.playQueue, shared through a static field.
     * onCreate treats -1 as no song. playSelectedSong resets an out-of-range value to 0, except in
     * single-cycle mode, where it sends nothing instead.
     */
    public static int currentSongIndex;
    /**
     * Assigned in onCreate. playSelectedSong starts the service through it, and
     * setSongDataToPlayer copies it into StreamService.mainActivity, so code that runs before
     * onCreate sees null.
     */
    public static MainActivity instance;
    /**
     * toolbar will be set in all visible fragments screen also in play song
     */
    public static Toolbar toolbar;
    /**
     * Command word that playSelectedSong reads to pick the intent it sends. It starts empty, and
     * the empty value falls to the last branch there, which sends PLAY. The command fields below
     * hold the other values.
     */
    public static String playStatus = "";
    /**
     * Carries the updateProgress loop on the thread that created the activity. onDestroy clears
     * all of its pending callbacks at once.
     */
    public Handler handler = new Handler();
    /**
     * Counts presses that reach the top-level exit branch of onBackPressed: at 0 a warning toast
     * is shown, at 1 the process exits.
     */
    public int backPressCount = 0;
    /**
     * playSelectedSong compares these words with equals, so any string equal to one of them
     * selects that command's branch.
     */
    public String nextCommand = "next";
    public String previousCommand = "previous";
    public String specificCommand = "specific";
    public String playPauseCommand = "play_pause";
    public String playStopCommand = "play_stop";
    public NavigationDrawerFragment navigationDrawerFragment;
    public h interstitialAd;
    public LinearLayout adsBannerLayout;
    /**
     * shake thing
     */
    public SensorManager sensorManager;
    /**
     * Registered in onCreate and onResume and unregistered in onPause, so shake events arrive only
     * while the screen is in front.
     */
    public Sensor accelerometerSensor;
    /**
     * False until the first sensor event stores a baseline in the three fields below. onCreate
     * clears it so a new screen starts from a fresh reading.
     */
    public boolean sensorInitialized;
    public float lastSensorX;
    public float lastSensorY;
    public float lastSensorZ;
    /**
     * nevigation drawer object
     */
    public DrawerLayout drawerLayout;
    public RelativeLayout bottomPlayerBar;
    public ImageView previousBottomButton;
    public ImageView playBottomButton;
    public ImageView nextBottomButton;
    public ImageView nextFullButton;
    /**
     * Full player panel. Its visibility decides whether back first closes it in onBackPressed, and
     * the mini bar tap in onClick shows it.
     */
    public RelativeLayout fullPlayerLayout;
    public TextView fullTitleText;
    public TextView fullArtistText;
    public RippleView hidePlayerRipple;
    public TextView startTimeText;
    public TextView endTimeText;
    public ImageView orderButton;
    public ImageView previousFullButton;
    public ImageView fullPlayButton;
    public CircularSeekBar progressSeekBar;
    /**
     * Length of the current song in milliseconds as the media player reports it. updateProgress
     * reads it from the player only while this value is zero or less and the player is playing.
     */
    public int songDuration;
    /**
     * Most recent runnable posted by updateProgress. Each tick while music plays builds a new one
     * and posts it through handler.
     */
    public Runnable progressRunnable;
    /**
     * Queue popup last opened from the playlist button. It is kept so that hideFullPlayer can
     * dismiss it when the full player closes.
     */
    public PopupWindow popupWindow;
    public ImageView playlistButton;
    public ImageView bottomAlbumArt;
    public TextView bottomTitleText;
    public TextView bottomArtistText;
    public ImageView visualizationImage;
    /**
     * Shows the current title. setSongDataToPlayer fills it, and swipe and shake handlers fade it
     * in and back out after changing the song.
     */
    public TextView swipeText;
    /**
     * index of the drawer section currently shown
     */
    public int currentSection;

    /**
     * Fills the mini bar, the full player and the swipe label from one queue song. It then copies
     * the same fields into StreamService.track, so the service and the play button logic see the
     * shown song.
     */
    public void setSongDataToPlayer(Song songItem) {
        // A null song leaves every view and the service's track exactly as they were.
        if (songItem == null) {
            System.out.println("Song Item is Null setSongDataToPlayer");
            return;
        }
        System.out.println("Song Item" + songItem.path);
        bottomTitleText.setText(songItem.title);
        bottomArtistText.setText(songItem.artist);
        fullTitleText.setText(songItem.title);
        fullArtistText.setText(songItem.artist);
        swipeText.setText(songItem.title);
        // With no album art, pending Glide loads into both image views are cleared first, so a
        // load still running for an earlier song does not replace the placeholder backgrounds set
        // next.
        if (songItem.albumArt.equals("")) {
            Glide.with(this).clear(bottomAlbumArt);
            Glide.with(this).clear(visualizationImage);
            bottomAlbumArt.setBackgroundResource(R.drawable.music_icon);
            visualizationImage.setBackgroundResource(R.drawable.icon);
        } else {
            Glide.with(this).load(songItem.albumArt).into(bottomAlbumArt);
            Glide.with(this).load(songItem.albumArt).into(visualizationImage);
        }
        // onClick compares the id in this track copy with the queue entry's id to decide between
        // pausing and starting a play.
        StreamService.track.id = songItem.id;
        StreamService.track.title = songItem.title;
        StreamService.track.artist = songItem.artist;
        StreamService.track.albumArt = songItem.albumArt;
        StreamService.track.path = songItem.path;
        StreamService.track.info = songItem.info;
        StreamService.mainActivity = MainActivity.instance;
    }

    /**
     * Switches the main area to drawer entry position. Entries 0 to 5 replace the container
     * fragment under a fixed tag, 6 to 8 start other activities, and 9 ends the process. Any other
     * value only sets the toolbar title to an empty string.
     */
    public void showSection(int position) {
        Fragment fragment = null;
        String strToolbarTitle = "";
        FragmentManager fm = getSupportFragmentManager();
        // popBackStack is asynchronous, so the entry count does not fall inside the loop and one
        // pop is queued per entry. A failure is printed, and the switch below still runs.
        try {
            // pop the whole back stack
            for (int i = 0; i < fm.getBackStackEntryCount(); ++i) {
                fm.popBackStack();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        String fragmentTag = "";
        // Stored before the switch, even for entries 6 to 9 that open no fragment. onBackPressed
        // reads it to decide where back goes from the all-songs and albums lists.
        currentSection = position;
        switch (position) {
            case 0: {
                strToolbarTitle = getResources().getString(R.string.allSong);
                FragmentTransaction fragmentTransaction = fm.beginTransaction();
                fragment = new AllMusicFragment();
                fragmentTag = "AllMusicFragment";
                fragmentTransaction.replace(R.id.container, fragment, fragmentTag);
                // Commit the transaction
                fragmentTransaction.commit();
            }
            break;
            case 1:
                strToolbarTitle = getResources().getString(R.string.artist);
                FragmentTransaction fragmentTransaction1 = fm.beginTransaction();
                fragment = new ArtistFragment();
                fragmentTag = "ArtistFragment";
                fragmentTransaction1.replace(R.id.container, fragment, fragmentTag);
                // Commit the transaction
                fragmentTransaction1.commit();
                break;
            case 2:
                strToolbarTitle = getResources().getString(R.string.albums);
                FragmentTransaction fragmentTransaction2 = fm.beginTransaction();
                fragment = new AlbumsFragment();
                fragmentTag = "AlbumsFragment";
                fragmentTransaction2.replace(R.id.container, fragment, fragmentTag);
                // Commit the transaction
                fragmentTransaction2.commit();
                break;
            case 3:
                strToolbarTitle = getResources().getString(R.string.folder);
                FragmentTransaction fragmentTransaction3 = fm.beginTransaction();
                fragment = new FolderFragment();
                fragmentTag = "FolderFragment";
                fragmentTransaction3.replace(R.id.container, fragment, fragmentTag);
                // Commit the transaction
                fragmentTransaction3.commit();
                break;
            case 4:
                strToolbarTitle = getResources().getString(R.string.playlist);
                FragmentTransaction fragmentTransaction4 = fm.beginTransaction();
                fragment = new PlaylistFragment();
                fragmentTag = "PlaylistFragment";
                fragmentTransaction4.replace(R.id.container, fragment, fragmentTag);
                // Commit the transaction
                fragmentTransaction4.commit();
                break;
            case 5: {
                strToolbarTitle = getResources().getString(R.string.setting);
                FragmentTransaction fragmentTransaction5 = fm.beginTransaction();
                fragment = new SettingsFragment();
                fragmentTag = "SettingFragment";
                fragmentTransaction5.replace(R.id.container, fragment, fragmentTag);
                // Commit the transaction
                fragmentTransaction5.commit();
            }
            break;
            case 6:
                strToolbarTitle = getResources().getString(R.string.app_name);
                // Opens the store app page for this package. If no activity handles the market
                // scheme, the same page is opened through the web address instead.
                Uri uri = Uri.parse("market://details?id=" + getApplicationContext().getPackageName());
                Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(myAppLinkToMarket);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName())));
                }
                break;
            case 7:
                strToolbarTitle = getResources().getString(R.string.app_name);
                Intent intent = new Intent(this, PolicyActivity.class);
                startActivity(intent);
                break;
            case 8:
                strToolbarTitle = getResources().getString(R.string.app_name);
                Intent intent1 = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.more_url)));
                startActivity(intent1);
                break;
            case 9:
                // Same exit sequence as the top-level back press: ExitHandler.onExit runs first,
                // then the task moves to the back and the process is killed.
                ExitHandler.onExit();
                moveTaskToBack(true);
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
                finish();
                break;
        }
        // The title stays empty for entry 9 and for unmatched positions. The toolbar is null only
        // before onCreate assigns the static field.
        if (toolbar != null) {
            toolbar.setTitle(strToolbarTitle);
        }
    }

    /**
     * Back first closes the full player, then pops any back stack entry, then steps from a detail
     * list to its parent list. Only at a top-level list does it count presses toward exiting.
     */
    @Override
    public void onBackPressed() {
        System.out.println("Back stack Entry count " + getSupportFragmentManager().getBackStackEntryCount());
        // With an empty back stack, the type of fragment now in the container decides where back
        // goes.
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            if (fullPlayerLayout.getVisibility() == View.VISIBLE) {
                hideFullPlayer();
            } else {
                Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.container);
                // The all-songs list shown while the selected section is not 0 goes back to the
                // albums list. The albums list shown while the section is not 2 goes back to the
                // artists list.
                if ((currentFragment instanceof AllMusicFragment) && currentSection != 0) {
                    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.setCustomAnimations(R.anim.back_slide_in, R.anim.back_slide_out);
                    AlbumsFragment categoryFragment = new AlbumsFragment();
                    // Commit the transaction
                    fragmentTransaction.replace(R.id.container, categoryFragment, "AlbumsFragment");
                    fragmentTransaction.commit();
                } else if ((currentFragment instanceof AlbumsFragment) && currentSection != 2) {
                    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.setCustomAnimations(R.anim.back_slide_in, R.anim.back_slide_out);
                    ArtistFragment categoryFragment = new ArtistFragment();
                    // Commit the transaction
                    fragmentTransaction.replace(R.id.container, categoryFragment, "ArtistFragment");
                    fragmentTransaction.commit();
                } else if (currentFragment instanceof FolderSongsFragment) {
                    // A folder's songs go back to the folder list. The next branch sends a
                    // playlist's songs back to the list of playlists.
                    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.setCustomAnimations(R.anim.back_slide_in, R.anim.back_slide_out);
                    FolderFragment categoryFragment = new FolderFragment();
                    // Commit the transaction
                    fragmentTransaction.replace(R.id.container, categoryFragment, "FolderFragment");
                    fragmentTransaction.commit();
                } else if (currentFragment instanceof SongListFragment) {
                    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.setCustomAnimations(R.anim.back_slide_in, R.anim.back_slide_out);
                    PlaylistFragment categoryFragment = new PlaylistFragment();
                    // Commit the transaction
                    fragmentTransaction.replace(R.id.container, categoryFragment, "PlaylistFragment");
                    fragmentTransaction.commit();
                } else if (currentFragment instanceof AddSongToPlaylistFragment) {
                    Fragment fragment = new SongListFragment();
                    Bundle bundle = new Bundle();
                    // Back goes to the songs of the playlist last opened.
                    bundle.putInt("playlistid", AppSettings.selectedPlaylistId);
                    fragment.setArguments(bundle);
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    transaction.setCustomAnimations(R.anim.back_slide_in, R.anim.back_slide_out);
                    transaction.replace(R.id.container, fragment, "PlaylistMusicFragment");
                    transaction.commit();
                } else {
                    // While music plays, one press exits without the two-press warning. The
                    // service is first told to update with showNotification set true, matching
                    // onStop.
                    if (StreamService.mediaPlayer != null && StreamService.mediaPlayer.isPlaying()) {
                        try {
                            StreamService.showNotification = true;
                            Intent intnt = new Intent(this, StreamService.class);
                            intnt.putExtra("cmd", "world.media.music.player.action.UPDATE");
                            startService(intnt);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        ExitHandler.onExit();
                        moveTaskToBack(true);
                        android.os.Process.killProcess(android.os.Process.myPid());
                        System.exit(0);
                        finish();
                        return;
                    }
                    // Nothing in this class clears the count between presses, so the second press
                    // exits whenever it comes. The count is reset only after the exit calls.
                    if (backPressCount == 0) {
                        if (interstitialAd.a()) {
                            interstitialAd.b();
                        }
                        Toast.makeText(this, "Press one more back to exit", Toast.LENGTH_SHORT).show();
                    } else if (backPressCount == 1) {
                        ExitHandler.onExit();
                        moveTaskToBack(true);
                        android.os.Process.killProcess(android.os.Process.myPid());
                        System.exit(0);
                        finish();
                        backPressCount = 0;
                    }
                    backPressCount++;
                }
            }
        } else {
            // With entries on the back stack, back closes the full player if it is showing and
            // otherwise pops one entry.
            if (fullPlayerLayout.getVisibility() == View.VISIBLE) {
                hideFullPlayer();
            } else {
                getSupportFragmentManager().popBackStack();
            }
        }
    }

    /**
     * Handles every player button by view id. Bottom-bar and full-player versions of previous,
     * play and next share one case each, so both sets behave the same.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // Tapping the mini bar opens the full player: the toolbar is hidden, the panel slides
            // in and the drawer is locked closed. hideFullPlayer reverses all three.
            case R.id.relBottomPlayerBar:
                toolbar.setVisibility(View.GONE);
                // If Not Visible Show the player.
                if (fullPlayerLayout.getVisibility() != View.VISIBLE) {
                    // Slide up animation
                    Animation slideUpAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_in_top);
                    fullPlayerLayout.setVisibility(View.VISIBLE);
                    fullPlayerLayout.setAnimation(slideUpAnimation);
                    // disable Navigation Drawer
                    drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                }
                break;
            case R.id.imgpreviousBottom:
            case R.id.imgpreviousFullplayer:
                playPreviousSong();
                break;
            case R.id.imgPlayBottom:
            case R.id.imgPlayFullplayer:

                // Pause is chosen only when the service already holds the queue's current song,
                // meaning the same track id. Any other case, including a null queue or a different
                // song, goes through play_stop. Example: at queue index 2, a song whose id equals
                // StreamService.track.id gives play_pause, and playSelectedSong sends PAUSE.
                if (AppSettings.playQueue != null && currentSongIndex >= 0
                        && currentSongIndex <= AppSettings.playQueue.size() - 1
                        && StreamService.mediaPlayer != null && StreamService.track.id == AppSettings.playQueue.get(currentSongIndex).id) {
                    MainActivity.playStatus = playPauseCommand;
                } else {
                    MainActivity.playStatus = playStopCommand;
                }

                playSelectedSong();
                break;
            case R.id.imgNextBottom:
            case R.id.imgNextFullplayer:
                playNextSong();
                break;
            case R.id.imgPlayOrder:
                // Each tap moves to the next play mode based on the current value, and sets the
                // matching icon and toast. The icons per mode match those onCreate sets. A mode
                // value outside the four cases is left unchanged.
                switch (AppSettings.currentMode) {
                    case 3:
                        AppSettings.currentMode = AppSettings.modeBar;
                        orderButton.setImageResource(R.drawable.singlecycle);
                        showToast("Single cycle");
                        break;
                    case 0:
                        AppSettings.currentMode = AppSettings.modeCircle;
                        orderButton.setImageResource(R.drawable.order);
                        showToast("Order");
                        break;
                    case 2:
                        AppSettings.currentMode = AppSettings.modeLine;
                        orderButton.setImageResource(R.drawable.list_cycle);
                        showToast("List cycle");
                        break;
                    case 1:
                        AppSettings.currentMode = AppSettings.modeCircleAndBar;
                        orderButton.setImageResource(R.drawable.shuffle);
                        showToast("Shuffle");
                        break;
                }
                break;
            case R.id.imgPlaylist:
                LayoutInflater inflater1 = LayoutInflater.from(this);
                View layout = inflater1.inflate(R.layout.popup_window_listview, null);
                PopupWindow popupWindow1 = new PopupWindow(this);
                popupWindow1.setFocusable(true);
                ListView listView = (ListView) layout.findViewById(R.id.listView1);
                // Titles are copied in queue order, so a row's position equals its queue index,
                // and the adapter compares that position with currentSongIndex.
                String[] songTitles = new String[AppSettings.playQueue.size()];
                for (int i = 0; i < AppSettings.playQueue.size(); ++i) {
                    songTitles[i] = AppSettings.playQueue.get(i).title;
                }
                ArrayAdapter adapter = new SongTitleAdapter(this, android.R.layout.simple_list_item_1, songTitles);
                listView.setAdapter(adapter);
                // The list scrolls to and marks the current song only when the index lies inside
                // the queue.
                if (currentSongIndex >= 0 && currentSongIndex < AppSettings.playQueue.size()) {
                    listView.setSelection(currentSongIndex);
                    listView.setSelected(true);
                }
                PopupItemClickListener itemClickListener = new PopupItemClickListener(this);
                listView.setOnItemClickListener(itemClickListener);
                popupWindow1.setWidth(getResources().getDimensionPixelOffset(R.dimen.twozerozero));
                popupWindow1.setHeight(getResources().getDimensionPixelOffset(R.dimen.threetwozero));
                popupWindow1.setContentView(layout);
                // Kept in the field so hideFullPlayer can close it. Width and height come from
                // dimension resources, and the popup drops from the tapped button, shifted 5
                // pixels left.
                this.popupWindow = popupWindow1;
                popupWindow1.showAsDropDown(v, -5, 0);
                break;
            case R.id.ripple_imgMoreApp:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Studio")));
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.player_main_activity);
        b.d.a.a.b_2 taskHolder = new b.d.a.a.b_2(this);
        (taskHolder.n = new b.d.a.a.k(taskHolder.a, Boolean.FALSE, taskHolder.d, null, new b.d.a.a.a_2(taskHolder))).execute(new Void[0]);
        AdView adView = (AdView) findViewById(R.id.banner_ad);
        b.e.b.a.a.d_2 adRequest = new b.e.b.a.a.d_2.a_2().a();
        adView.a(adRequest);
        interstitialAd = new h(this);
        interstitialAd.a(getString(R.string.full));
        interstitialAd.a(new ActivityInterstitialListener(this));
        // Create Ad Request.
        b.e.b.a.a.d_2 adRequest1 = new b.e.b.a.a.d_2.a_2()
                .a();
        interstitialAd.a(adRequest1);
        // The toolbar goes into the static field before showSection(0) below, which sets its
        // title, and before the drawer toggle, which receives it.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_actionbar);
        MainActivity.toolbar = toolbar;
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Assigned here, before setSongDataToPlayer runs below, because that method copies it into
        // StreamService.mainActivity.
        instance = this;
        adsBannerLayout = (LinearLayout) findViewById(R.id.linearAdsBanner);
        // Cleared so that the first sensor event after creation becomes the new baseline instead
        // of being compared with earlier values.
        sensorInitialized = false;
        sensorManager = (SensorManager) this.getSystemService(Context.SENSOR_SERVICE);
        accelerometerSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        sensorManager.registerListener(this, accelerometerSensor, SensorManager.SENSOR_DELAY_NORMAL);
        visualizationImage = (ImageView) findViewById(R.id.imgVisualization);
        //player Bottom side bar
        bottomPlayerBar = (RelativeLayout) findViewById(R.id.relBottomPlayerBar);
        bottomAlbumArt = (ImageView) findViewById(R.id.imgSongAlbumArtBottom);
        bottomTitleText = (TextView) findViewById(R.id.txtSongTitleBottom);
        bottomArtistText = (TextView) findViewById(R.id.txtSongArtistBottom);
        previousBottomButton = (ImageView) findViewById(R.id.imgpreviousBottom);
        playBottomButton = (ImageView) findViewById(R.id.imgPlayBottom);
        nextBottomButton = (ImageView) findViewById(R.id.imgNextBottom);
        //Full player layout
        fullPlayerLayout = (RelativeLayout) findViewById(R.id.reltiveFullPlayer);
        fullTitleText = (TextView) findViewById(R.id.txtSongTitlePlayer);
        fullArtistText = (TextView) findViewById(R.id.txtSongArtistPlayer);
        hidePlayerRipple = (RippleView) findViewById(R.id.ripple_hidePlayer);
        progressSeekBar = (CircularSeekBar) findViewById(R.id.seekbarProgress);
        startTimeText = (TextView) findViewById(R.id.txtStartTime);
        endTimeText = (TextView) findViewById(R.id.txtEndTime);
        orderButton = (ImageView) findViewById(R.id.imgPlayOrder);
        previousFullButton = (ImageView) findViewById(R.id.imgpreviousFullplayer);
        fullPlayButton = (ImageView) findViewById(R.id.imgPlayFullplayer);
        nextFullButton = (ImageView) findViewById(R.id.imgNextFullplayer);
        playlistButton = (ImageView) findViewById(R.id.imgPlaylist);
        swipeText = (TextView) findViewById(R.id.txtSwipText);
        fullTitleText.setSelected(true);
        fullArtistText.setSelected(true);
        bottomTitleText.setSelected(true);
        bottomArtistText.setSelected(true);
        // The order button shows the icon for the saved play mode, using the same mode-to-icon
        // pairing as the order button case in onClick.
        if (AppSettings.currentMode == AppSettings.modeCircleAndBar) {
            orderButton.setImageResource(R.drawable.shuffle);
        } else if (AppSettings.currentMode == AppSettings.modeCircle) {
            orderButton.setImageResource(R.drawable.order);
        } else if (AppSettings.currentMode == AppSettings.modeBar) {
            orderButton.setImageResource(R.drawable.singlecycle);
        } else if (AppSettings.currentMode == AppSettings.modeLine) {
            orderButton.setImageResource(R.drawable.list_cycle);
        }
        // When the screen is recreated with a valid current song, the player views are refilled.
        // If music is already playing, the pause icons and the progress loop resume.
        if (currentSongIndex != -1 && AppSettings.playQueue != null && currentSongIndex < AppSettings.playQueue.size()) {
            setSongDataToPlayer(AppSettings.playQueue.get(currentSongIndex));
            if (StreamService.mediaPlayer != null && StreamService.mediaPlayer.isPlaying()) {
                setPlayButtonState(playBottomButton, "stop");
                setPlayButtonState(fullPlayButton, "stop");
                try {
                    updateProgress();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
        // All player buttons route to onClick, which switches on the view id. The hide ripple goes
        // through RippleClickListener instead.
        bottomPlayerBar.setOnClickListener(this);
        previousBottomButton.setOnClickListener(this);
        previousFullButton.setOnClickListener(this);
        playBottomButton.setOnClickListener(this);
        fullPlayButton.setOnClickListener(this);
        nextBottomButton.setOnClickListener(this);
        nextFullButton.setOnClickListener(this);
        orderButton.setOnClickListener(this);
        playlistButton.setOnClickListener(this);
        hidePlayerRipple.setOnRippleCompleteListener(new RippleClickListener(this));
        // The drawer fragment is fetched through the framework fragment manager, while the section
        // fragments use the support manager.
        NavigationDrawerFragment fragment = (NavigationDrawerFragment)
                getFragmentManager().findFragmentById(R.id.navigation_drawer);
        navigationDrawerFragment = fragment;
        // Set up the drawer.
        fragment.containerView = fragment.getActivity().findViewById(R.id.navigation_drawer);
        // When the drawer view sits inside an InsetsFrameLayout, that wrapper becomes the view the
        // drawer opens and closes.
        if (fragment.containerView.getParent() instanceof InsetsFrameLayout) {
            fragment.containerView = (View) fragment.containerView.getParent();
        }
        fragment.drawerLayout = this.drawerLayout;
        this.drawerLayout.setStatusBarBackgroundColor(fragment.getResources().getColor(R.color.myPrimaryDarkColor));
        fragment.drawerToggle = fragment.new DrawerStateListener(fragment.getActivity(), fragment.drawerLayout,
                MainActivity.toolbar, R.string.rateus, R.string.decline);
        // Opens the drawer at start unless the fragment reports that the user has already learned
        // it or that its state was restored.
        if (!fragment.hasLearnedDrawer && !fragment.fromSavedState) {
            fragment.drawerLayout.openDrawer(fragment.containerView, true);
        }
        fragment.drawerLayout.post(new NavigationRunnable(fragment));
        fragment.drawerLayout.setDrawerListener(fragment.drawerToggle);
        progressSeekBar.setOnSeekBarChangeListener(new SeekBarListener(this));
        // Starts on the all-songs section. A failure is printed rather than aborting onCreate.
        try {
            showSection(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Horizontal swipes on the full player change the song, left for next and right for
        // previous, and flash the title. Vertical swipes return true, so they count as handled
        // without doing anything.
        this.fullPlayerLayout.setOnTouchListener(new SwipeTouchListener() {
            @Override
            public boolean onSwipeUp() {
                return true;
            }

            @Override
            public boolean onSwipeLeft() {
                playNextSong();
                final Animation fadeIn = AnimationUtils.loadAnimation(MainActivity.this, R.anim.fadein);
                final Animation fadeOut = AnimationUtils.loadAnimation(MainActivity.this, R.anim.fadeout);
                swipeText.setAnimation(fadeIn);
                swipeText.setVisibility(View.VISIBLE);
                // Fading out and hiding begin only when the fade-in ends, so the title stays
                // visible for one fade-in length.
                fadeIn.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        swipeText.setAnimation(fadeOut);
                        swipeText.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationStart(Animation animation) {
                    }
                });
                return true;
            }


            @Override
            public boolean onSwipeRight() {
                playPreviousSong();
                final Animation fadeIn = AnimationUtils.loadAnimation(MainActivity.this, R.anim.fadein);
                final Animation fadeOut = AnimationUtils.loadAnimation(MainActivity.this, R.anim.fadeout);
                swipeText.setAnimation(fadeIn);
                swipeText.setVisibility(View.VISIBLE);
                fadeIn.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        swipeText.setAnimation(fadeOut);
                        swipeText.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationStart(Animation animation) {
                    }
                });
                return true;
            }


            @Override
            public boolean onSwipeDown() {
                return true;
            }


        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.player_main, menu);
        // Text typed in the toolbar search goes to onQueryTextChange; a submitted query is handled
        // the same way.
        SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        searchView.setOnQueryTextListener(this);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * The toolbar search hands its text to the song list's search box, whose watcher filters the
     * list.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        return onQueryTextChange(query);
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Returning true tells the SearchView that the text was handled, so it takes no default
        // action.
        AllMusicFragment.searchEditText.setText(newText);
        return true;
    }

    /**
     * Polls the service's media player. It sets the seek bar to the played percentage, updates
     * both time labels, starts what follows when a song ends, and reposts itself every 900 ms
     * while playing. With no media player it does nothing.
     */
    public void updateProgress() {
        if (StreamService.mediaPlayer != null) {
            // The duration is read from the player only while the stored value is zero or less and
            // the player is playing.
            if (this.songDuration <= 0 && StreamService.mediaPlayer.isPlaying()) {
                this.songDuration = StreamService.mediaPlayer.getDuration();
            }
            // Progress is the played share in whole percent, truncated. Example: position 45000 ms
            // of a 180000 ms song gives 0.25 * 100 = 25.
            int progress = StreamService.mediaPlayer != null ?
                    (int) (((float) StreamService.mediaPlayer.getCurrentPosition() / this.songDuration) * 100) : 0;
            endTimeText.setText(AppSettings.formatDuration(songDuration));
            startTimeText.setText(AppSettings.formatDuration(StreamService.mediaPlayer.getCurrentPosition()));
            // A position past the duration minus 5 ms counts as the end: both icons switch to
            // play, then the play mode picks what follows. In order mode at the last song no
            // branch matches, so playback stops there.
            if (StreamService.mediaPlayer.getCurrentPosition() > (this.songDuration - 5)) {
                setPlayButtonState(this.playBottomButton, "play");
                setPlayButtonState(fullPlayButton, "play");
                // nextInt needs a positive bound, so an empty queue uses 1 instead of its size.
                if (AppSettings.currentMode == AppSettings.modeCircleAndBar) {
                    Random random = new Random();
                    int size = AppSettings.playQueue.size();
                    int tmpCurrent = random.nextInt(size > 0 ? size : 1) + 1;
                    StreamService.state = StreamService.PlayerState.Retrieving;
                    MainActivity.playStatus = specificCommand;
                    MainActivity.currentSongIndex = tmpCurrent;
                    playSelectedSong();
                } else if (AppSettings.currentMode == AppSettings.modeLine
                        && currentSongIndex == (AppSettings.playQueue.size() - 1)) {
                    // List cycle at the last song starts over at index 0 and sends NEXT through
                    // specificCommand.
                    MainActivity.currentSongIndex = 0;
                    StreamService.state = StreamService.PlayerState.Retrieving;
                    MainActivity.playStatus = specificCommand;
                    playSelectedSong();
                } else if (AppSettings.currentMode == AppSettings.modeBar) {
                    // Single cycle plays the same song again.
                    StreamService.state = StreamService.PlayerState.Retrieving;
                    MainActivity.playStatus = specificCommand;
                    playSelectedSong();
                } else if (currentSongIndex < AppSettings.playQueue.size() - 1) {
                    // The finished player no longer plays, so a plain next would only show the song.
                    StreamService.state = StreamService.PlayerState.Retrieving;
                    MainActivity.playStatus = specificCommand;
                    MainActivity.currentSongIndex++;
                    playSelectedSong();
                }
            }
            this.progressSeekBar.setProgress(progress);
            // While music plays, the pause icons stay and a new runnable calling updateProgress is
            // posted 900 ms ahead. An exception inside a tick is printed, but that tick then posts
            // nothing, which ends the loop.
            if (StreamService.mediaPlayer.isPlaying()) {
                setPlayButtonState(this.playBottomButton, "stop");
                setPlayButtonState(fullPlayButton, "stop");
                progressRunnable = new Runnable() {
                    @Override
                    public void run() {
                        try {
                            updateProgress();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                };
                handler.postDelayed(progressRunnable, 900);
                return;
            }
            // A stopped player resets the bar to 0 and shows play icons. A paused player keeps its
            // bar position and icons.
            if (StreamService.state != StreamService.PlayerState.Paused) {
                this.progressSeekBar.setProgress(0);
                setPlayButtonState(this.playBottomButton, "play");
                this.setPlayButtonState(fullPlayButton, "play");
            }
        }
    }

    /**
     * Shows the current queue song in the player views, then sends StreamService one command
     * intent chosen from playStatus. A null or empty queue sends nothing and changes no view.
     */
    public void playSelectedSong() {
        if (AppSettings.playQueue != null && AppSettings.playQueue.size() > 0) {
            // An index outside the queue restarts at 0, except in single-cycle mode, where the
            // method returns without showing or sending anything.
            if (MainActivity.currentSongIndex < 0 || MainActivity.currentSongIndex >= AppSettings.playQueue.size()) {
                if (AppSettings.currentMode == AppSettings.modeBar) {
                    return;
                }
                MainActivity.currentSongIndex = 0;
            }
            System.out.println("SIZE OF PLAY LIST :" + AppSettings.playQueue.size());
            Song song = AppSettings.playQueue.get(MainActivity.currentSongIndex);
            setSongDataToPlayer(song);
            System.out.println("Play Status " + MainActivity.playStatus);
            Intent intent = null;
            // play_stop toggles: it sends STOP while the player plays and PLAY otherwise.
            if (MainActivity.playStatus.equals(playStopCommand)) {

                if (StreamService.mediaPlayer != null && StreamService.mediaPlayer.isPlaying()) {
                    intent = new Intent(this, StreamService.class);
                    intent.putExtra("cmd", "world.media.music.player.action.STOP");
                } else {
                    intent = new Intent(this, StreamService.class);
                    intent.putExtra("cmd", "world.media.music.player.action.PLAY");
                }
            } else if (MainActivity.playStatus.equals(playPauseCommand)) {
                intent = new Intent(this, StreamService.class);
                intent.putExtra("cmd", "world.media.music.player.action.PAUSE");
            } else if (playStatus.equals(nextCommand) || playStatus.equals(previousCommand)) {
                // Next and previous send NEXT only while music plays. When nothing plays, the new
                // song is only shown in the views and not started.
                if (StreamService.mediaPlayer != null && StreamService.mediaPlayer.isPlaying()) {
                    intent = new Intent(this, StreamService.class);
                    intent.putExtra("cmd", "world.media.music.player.action.NEXT");
                    MainActivity.instance.startService(intent);
                    System.out.println("Next Previous Specific");
                    return;
                } else {
                    return;
                }
            } else if (playStatus.equals(specificCommand)) {
                // specific always sends NEXT, whether or not the player is running. updateProgress
                // uses it after a song has ended.
                intent = new Intent(this, StreamService.class);
                intent.putExtra("cmd", "world.media.music.player.action.NEXT");
                MainActivity.instance.startService(intent);
                System.out.println("Play Specific");
                return;
            } else {
                // Any other value, including the initial empty string, sends PLAY.
                intent = new Intent(this, StreamService.class);
                intent.putExtra("cmd", "world.media.music.player.action.PLAY");
            }
            MainActivity.instance.startService(intent);
        }
    }

    /**
     * "play" sets the play drawable, and "stop" or "pause" set the pause drawable. A null view, or
     * any other state string, leaves the button as it was.
     */
    public void setPlayButtonState(ImageView imageButton, String state) {
        if (imageButton == null) {
            return;
        }
        if (state == "play") {
            imageButton.setBackgroundResource(R.drawable.btnplayselector);
        } else if (state == "stop" || state == "pause") {
            imageButton.setBackgroundResource(R.drawable.btnpauseselector);
        }
    }

    public void showToast(String text) {
        Toast toast = Toast.makeText(MainActivity.this, text, 100);
        toast.show();
    }

    /**
     * Left empty; drawer selections are handled in onItemRipple.
     */
    @Override
    public void onItemClick(int position) {

    }

    /**
     * Drawer entries reach showSection through here. An exception from it is printed and dropped,
     * so the activity stays up.
     */
    @Override
    public void onItemRipple(int position) {
        try {
            showSection(position);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Reverses the mini-bar tap in onClick and also closes the queue popup if it is still showing.
     */
    public void hideFullPlayer() {
        toolbar.setVisibility(View.VISIBLE);
        // Slide Dow animation
        Animation slideDownAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_out_bottom);
        fullPlayerLayout.setVisibility(View.GONE);
        fullPlayerLayout.setAnimation(slideDownAnimation);
        // Enable navigation drawer
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Moves to the following queue index, sets playStatus to next and calls playSelectedSong. A
     * null queue, or an index at or past the size, does nothing.
     */
    public void playNextSong() {
        if (AppSettings.playQueue != null && currentSongIndex < AppSettings.playQueue.size()) {
            // Shuffle replaces the index with a random value from 0 to size - 1 before the shared
            // increment below. An empty queue uses bound 1 because nextInt needs a positive bound.
            if (AppSettings.currentMode == AppSettings.modeCircleAndBar) {
                Random random = new Random();
                int size = AppSettings.playQueue.size();
                currentSongIndex = random.nextInt(size > 0 ? size : 1);
            } else if (currentSongIndex == (AppSettings.playQueue.size() - 1)) {
                // Outside shuffle, the last song has no next: the call returns without wrapping,
                // whatever the mode.
                return;
            }
            currentSongIndex++;
            StreamService.state = StreamService.PlayerState.Retrieving;
            MainActivity.playStatus = nextCommand;
            playSelectedSong();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        return super.onCreateView(parent, name, context, attrs);
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return super.onCreateView(name, context, attrs);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The progress loop reposts itself while music plays, so it goes with the screen.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Shake detection stops while the screen is not in front. onResume registers the listener
     * again.
     */
    @Override
    public void onPause() {
        super.onPause();
        sensorManager.unregisterListener(this);
    }

    /**
     * StreamService.showNotification is set false when the screen returns. onStop and the
     * top-level back exit set it true.
     */
    @Override
    public void onResume() {
        sensorManager.registerListener(this, accelerometerSensor, SensorManager.SENSOR_DELAY_NORMAL);
        try {
            StreamService.showNotification = false;
            Intent intnt = new Intent(this, StreamService.class);
            intnt.putExtra("cmd", "world.media.music.player.action.UPDATE");
            startService(intnt);
        } catch (Exception ex) {
            ex.printStackTrace();
            super.onResume();
        }
        super.onResume();
    }

    /**
     * Turns a quick side-to-side shake into next or previous. The first event only stores the
     * baseline, and later events are compared with the reading before them.
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];

        if (!this.sensorInitialized) {
            this.lastSensorX = x;
            this.lastSensorY = y;
            this.lastSensorZ = z;
            this.sensorInitialized = true;
        } else {
            // Changes under 2 on X or Y count as none, and only a change where X exceeds Y can
            // trigger. Example: deltaX 1.5 and deltaY 1.0 both become 0, so nothing happens.
            float deltaX = Math.abs(this.lastSensorX - x);
            float deltaY = Math.abs(this.lastSensorY - y);
            float deltaZ = Math.abs(this.lastSensorZ - z);
            float min = 2.0f;
            if (deltaX < min) {
                deltaX = 0.0f;
            }
            if (deltaY < min) {
                deltaY = 0.0f;
            }
            // The baseline moves only while shake is enabled. After shake is turned back on, the
            // first reading is compared with the last one taken while it was on.
            if (AppSettings.isShakeEnabled(this)) {
                if (deltaX > deltaY) {
                    // A drop in X of more than 10 plays next, and a rise of more than 10 plays
                    // previous. Example: last X 4 and new X -8 give 4 - (-8) = 12, so the next
                    // song plays.
                    if ((this.lastSensorX - x) > 10) {
                        playNextSong();
                        final Animation fadeIn = AnimationUtils.loadAnimation(MainActivity.this, R.anim.fadein);
                        final Animation fadeOut = AnimationUtils.loadAnimation(MainActivity.this, R.anim.fadeout);
                        swipeText.setAnimation(fadeIn);
                        swipeText.setVisibility(View.VISIBLE);
                        fadeIn.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationEnd(Animation animation) {
                                swipeText.setAnimation(fadeOut);
                                swipeText.setVisibility(View.GONE);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {
                            }

                            @Override
                            public void onAnimationStart(Animation animation) {
                            }
                        });
                    } else if ((this.lastSensorX - x) < -10) {
                        playPreviousSong();
                        final Animation fadeIn = AnimationUtils.loadAnimation(MainActivity.this, R.anim.fadein);
                        final Animation fadeOut = AnimationUtils.loadAnimation(MainActivity.this, R.anim.fadeout);
                        swipeText.setAnimation(fadeIn);
                        swipeText.setVisibility(View.VISIBLE);
                        fadeIn.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationEnd(Animation animation) {
                                swipeText.setAnimation(fadeOut);
                                swipeText.setVisibility(View.GONE);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {
                            }

                            @Override
                            public void onAnimationStart(Animation animation) {
                            }
                        });
                    }
                }
                this.lastSensorX = x;
                this.lastSensorY = y;
                this.lastSensorZ = z;
            }
        }
    }

    /**
     * While music plays, the service is told to update with showNotification true as the screen
     * goes out of view. onResume sets it back to false.
     */
    @Override
    public void onStop() {
        if (StreamService.mediaPlayer != null && StreamService.mediaPlayer.isPlaying()) {
            try {
                StreamService.showNotification = true;
                Intent intnt = new Intent(this, StreamService.class);
                intnt.putExtra("cmd", "world.media.music.player.action.UPDATE");
                startService(intnt);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        super.onStop();
    }

    /**
     * Steps back one index in every play mode, shuffle included; at index 0 nothing happens.
     * playSelectedSong then sends NEXT only if music is playing.
     */
    public void playPreviousSong() {
        if (currentSongIndex > 0) {
            currentSongIndex--;
            MainActivity.playStatus = previousCommand;
            StreamService.state = StreamService.PlayerState.Retrieving;
            playSelectedSong();
        }
    }

    /**
     * Rows for the queue popup. Each call builds a new white, 12 sp, single-line TextView with 10
     * pixel padding, and the current song's row gets a grey background and black text.
     */
    public class SongTitleAdapter extends ArrayAdapter<String> {
        public SongTitleAdapter(Context context, int textViewResourceId,
                                String[] objects) {
            super(context, textViewResourceId, objects);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            String item = getItem(position);
            TextView tv = new TextView(MainActivity.this);
            tv.setText(item);
            tv.setTag(position);
            tv.setTextSize(12f);
            tv.setSingleLine();
            tv.setPadding(10, 10, 10, 10);
            tv.setTextColor(Color.WHITE);
            // The current index is checked against the queue size before it is compared with the
            // row position. Rows are drawn as they appear, so the highlight follows
            // currentSongIndex as it stands at that moment.
            if (currentSongIndex >= 0 && currentSongIndex < AppSettings.playQueue.size()) {
                if (currentSongIndex == position) {
                    tv.setBackgroundColor(Color.parseColor("#c4c4c4"));
                    tv.setTextColor(Color.BLACK);
                }
            }
            return tv;
        }
    }

    /**
     * Handed to the circular seek bar, which reads the song duration through it when a drag ends.
     */
    public static class SeekBarListener implements CircularSeekBar.OnSeekBarChangeListener {
        public final MainActivity activity;

        public SeekBarListener(MainActivity activity) {
            this.activity = activity;
        }
    }
}
