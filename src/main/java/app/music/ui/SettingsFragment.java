/*
 * Builds the settings screen: a shake on/off toggle saved through AppSettings, a label for the
 * current visualizer mode and a non-cancelable dialog. onCreateView creates that dialog, then
 * calls loadAds, which initialises with app_id, builds a loader for the Native_ID unit, registers
 * listeners and options, and sends one request. It then creates interstitialAd for the "full" unit
 * and requests it. When a network is connected, the dialog is shown, and two seconds later the
 * interstitial is shown if a() reports true, after which the dialog is dismissed.
 */
package app.music.ui;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import b.e.b.a.e.a.ac2;
import b.e.b.a.e.a.cc2;
import b.e.b.a.e.a.eb2;
import b.e.b.a.e.a.ec2;
import b.e.b.a.e.a.lc2;
import b.e.b.a.e.a.me2;
import b.e.b.a.e.a.q9;
import b.e.b.a.e.a.sb2;
import b.e.b.a.e.a.t3;

import world.media.music.player.R;

public class SettingsFragment extends Fragment {



    /**
     * Created and requested in loadAds and read by the delayed runnable there.
     */
    public b.e.b.a.a.h interstitialAd;
    public FrameLayout adPlaceholder;
    public RelativeLayout visualizerLayout;
    public TextView changeSkinText;
    public ImageView shakeImage;
    /**
     * Must exist before loadAds runs, because loadAds and its callbacks show and dismiss it;
     * onCreateView creates it first.
     */
    public Dialog adDialog;


    /**
     * Needs an attached activity, for getActivity and getResources, and a created adDialog; any
     * exception it throws reaches the catch in onCreateView.
     */
    public final void loadAds() {
        FragmentActivity activity = getActivity();
        String appId = getResources().getString(R.string.app_id);
        me2 mobileAds = me2.b();
        b.e.b.a.a.c_2 adLoader = null;
        mobileAds.a(activity, appId, null);
        FragmentActivity context = getActivity();
        String nativeAdUnitId = getString(R.string.Native_ID);
        a.b.k.u.b(context, "context cannot be null");
        sb2 clientApi = ec2.j.b_4;
        q9 adapterCreator = new q9();
        cc2<lc2> builderTask = new ac2(clientApi, context, nativeAdUnitId, adapterCreator);
        lc2 adLoaderBuilder = builderTask.a(context, false);

        NativeAdLoadedListener nativeAdLoadedListener = new NativeAdLoadedListener(this);
        // Each registration step has its own try, so a RemoteException in one is logged and the
        // later steps still run.
        try {
            adLoaderBuilder.a(new t3(nativeAdLoadedListener));
        } catch (RemoteException e) {
            b.e.b.a.b.l.d_2.d("Failed to add google native ad listener", e);
        }
        b.e.b.a.a.o.a_2 videoOptionsBuilder = new b.e.b.a.a.o.a_2();
        videoOptionsBuilder.a = false;
        b.e.b.a.a.o videoOptions = new b.e.b.a.a.o(videoOptionsBuilder, null);
        b.e.b.a.a.q.c_2.a_2 nativeAdOptionsBuilder = new b.e.b.a.a.q.c_2.a_2();
        nativeAdOptionsBuilder.e = videoOptions;
        b.e.b.a.a.q.c_2 nativeAdOptions = nativeAdOptionsBuilder.a();
        try {
            adLoaderBuilder.a(new b.e.b.a.e.a.z0(nativeAdOptions));
        } catch (RemoteException e1) {
            b.e.b.a.b.l.d_2.d("Failed to specify native ad options", e1);
        }


        SettingsInterstitialListener settingsInterstitialListener = new SettingsInterstitialListener(this);
        try {
            adLoaderBuilder.b(new eb2(settingsInterstitialListener));
        } catch (RemoteException e2) {
            b.e.b.a.b.l.d_2.d("Failed to set AdListener.", e2);
        }
        try {
            adLoader = new b.e.b.a.a.c_2(context, adLoaderBuilder.y1());
        } catch (RemoteException e3) {
            b.e.b.a.b.l.d_2.c("Failed to build AdLoader.", e3);
        }
        adLoader.a(new b.e.b.a.a.d_2.a_2().a());
        interstitialAd = new b.e.b.a.a.h(getActivity());
        interstitialAd.a(getString(R.string.full));

        // This listener's a() both cancels and dismisses adDialog; a(int) and d() do nothing.
        interstitialAd.a(new b.e.b.a.a.b_2() {
            @Override
            public void a() {
                adDialog.cancel();
                adDialog.dismiss();
            }

            @Override
            public void a(int i) {
            }

            @Override
            public void d() {
            }
        });
        // The request is sent only after the listener is attached.
        interstitialAd.a(new b.e.b.a.a.d_2.a_2().a());


        ConnectivityManager cm =
                (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);

        boolean isConnected = false;

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // True only when an active network exists and reports connected-or-connecting, available
        // and connected, so a network still connecting counts as offline.
        isConnected = activeNetwork != null &&
                activeNetwork.isConnectedOrConnecting() && cm.getActiveNetworkInfo().isAvailable() && cm.getActiveNetworkInfo().isConnected();


        // When offline, the dialog is never shown and no delayed step is queued, though the
        // interstitial request above was still made.
        if (isConnected) {
            adDialog.show();
            // A no-argument Handler posts to the current thread's Looper, here the main thread,
            // since onCreateView runs there.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The interstitial is shown only when a() returns true, but the dialog is
                    // dismissed either way after the 2000 ms delay.
                    if (interstitialAd.a()) {
                        interstitialAd.b();
                    }
                    adDialog.dismiss();


                }
            }, 2000);
        }

    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View settingsView  = View.inflate(getActivity(), R.layout.setting_fragment, null);

        visualizerLayout = (RelativeLayout) settingsView.findViewById(R.id.relChangePlayerVisualizer);
        adPlaceholder = (FrameLayout) settingsView.findViewById(R.id.fl_adplaceholder);
        changeSkinText = (TextView) settingsView.findViewById(R.id.changeSkin);
        shakeImage = (ImageView) settingsView.findViewById(R.id.imgShakeOnOff);
        // The icon starts from the stored shake setting, so it matches what was saved earlier.
        if (AppSettings.isShakeEnabled(getActivity()))
            shakeImage.setImageResource(R.drawable.shake_on);
        else
            shakeImage.setImageResource(R.drawable.shake_off);

        adDialog = new Dialog(getActivity());
        adDialog.setContentView(R.layout.custom_ads_dialog);
        // Back presses cannot close the dialog; only the code in loadAds dismisses it.
        adDialog.setCancelable(false);

        // Any failure while loading ads is printed and ignored so the settings view is still
        // returned.
        try{
            loadAds();
        }catch (Exception e){
            e.printStackTrace();
        }
        // Reads the stored value, writes its opposite and swaps the icon; the return keeps the
        // enable branch from running after a disable.
        shakeImage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (AppSettings.isShakeEnabled(getActivity())) {
                    AppSettings.setShakeEnabled(getActivity(), false);
                    shakeImage.setImageResource(R.drawable.shake_off);
                    return;
                }
                AppSettings.setShakeEnabled(getActivity(), true);
                shakeImage.setImageResource(R.drawable.shake_on);

            }
        });
        // defaultMode must be a valid index into visualizerModes, or this throws
        // ArrayIndexOutOfBoundsException.
        changeSkinText.setText(AppSettings.visualizerModes[AppSettings.defaultMode]);

        return  settingsView;
    }

}
