/*
 * Acts as the launch screen and then hands off to MainActivity. On Android M and later, onCreate
 * asks for four runtime permissions; initAds runs directly below M, at once when all four are
 * already held, or from onRequestPermissionsResult once all come back granted. initAds sets up
 * interstitial and sets mainReady. After that, a callback on the b_2 object, a 3-second delay
 * after its a(int), or a 10-second timer can start MainActivity. The mainReady flag lets only the
 * first of these act. The static block loads native-lib, which PolicyActivity also relies on for
 * its URL.
 */
package world.media.music.player;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import b.e.b.a.a.b_2;
import b.e.b.a.a.d_2;
import b.e.b.a.a.h;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SplashScreen extends Activity {

    static {

        // Runs when the class is initialised, so the library is loaded before any call to
        // stringFromJNIPrivacy, including the one from PolicyActivity.
        System.loadLibrary("native-lib");

    }

    /**
     * Implemented in native-lib; PolicyActivity loads the string it returns as its page URL.
     */
    public native static String stringFromJNIPrivacy();

    public h interstitial;
    /**
     * Set true in initAds. Every path clears it before startActivity, and onDestroy clears it, so a
     * later callback or timer sees false and does nothing.
     */
    public boolean mainReady = false;

    @SuppressLint("Override")
    @Override
    public void onRequestPermissionsResult(int requestCode, final String permissions[], int[] grantResults) {
        // Code 100 is the request code that checkPermissions passes; results for any other code
        // are ignored.
        switch (requestCode) {
            case 100 : {

                // Each permission is seeded with PERMISSION_GRANTED. A permission left out of this
                // result because it was already granted therefore still passes the check below.
                // The seed also keeps perm.get from returning null when it is unboxed.
                Map<String, Integer> perm = new HashMap<String, Integer>();

                perm.put(android.Manifest.permission.RECORD_AUDIO,PackageManager.PERMISSION_GRANTED);
                perm.put(android.Manifest.permission.WRITE_EXTERNAL_STORAGE,PackageManager.PERMISSION_GRANTED);
                perm.put(android.Manifest.permission.READ_EXTERNAL_STORAGE,PackageManager.PERMISSION_GRANTED);
                perm.put(android.Manifest.permission.READ_PHONE_STATE,PackageManager.PERMISSION_GRANTED);

                // An empty result does nothing: initAds does not run and no dialog appears, so the
                // splash screen stays as it is.
                if(grantResults.length > 0){

                    for (int i = 0; i < permissions.length; i++) {

                        // grantResults is indexed by the position in permissions, so the two
                        // arrays are expected to match in length. For example, if only
                        // READ_PHONE_STATE was requested, only that entry is overwritten and the
                        // other three keep their granted seed.
                        perm.put(permissions[i], grantResults[i]);

                    }

                    // Check that all requested permissions were granted
                    if(perm.get(android.Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED &&
                            perm.get(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                            perm.get(android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                            perm.get(android.Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED){

                        initAds();

                    }else{

                        // Permission Denied
                        if(ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.RECORD_AUDIO)
                                || ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                || ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.READ_EXTERNAL_STORAGE)
                                || ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.READ_PHONE_STATE)){

                            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    switch (which){

                                        case DialogInterface.BUTTON_POSITIVE:

                                            // OK re-runs checkPermissions, which requests only the
                                            // permissions that are still missing; the answer comes
                                            // back through this method again.
                                            checkPermissions();

                                            break;

                                        case DialogInterface.BUTTON_NEGATIVE:

                                            // Cancel closes the splash screen without starting
                                            // MainActivity.
                                            System.gc();
                                            finish();

                                            break;

                                    }

                                }

                            };

                            AlertDialog alert = new AlertDialog.Builder(this).setMessage("Permission required for this app")
                                    .setPositiveButton("OK", listener)
                                    .setNegativeButton("Cancel", listener)
                                    .create();
                            alert.show();

                        }else{

                            // The screen stays open, and initAds does not run.
                            Toast.makeText(this,"Go to settings and enable permissions",Toast.LENGTH_LONG).show();

                        }

                    }

                }
            }
        }

    }


    /**
     * Sets up interstitial by passing it this activity, the R.string.full string and a d_2 built
     * from d_2.a_2. It then registers a b_2 callback and posts a 10-second timer. Every path that
     * leaves the screen checks mainReady and clears it before calling startActivity and finish.
     */
    public final void initAds(){

        interstitial = new h(SplashScreen.this);
        interstitial.a(getString(R.string.full));

        d_2 adRequest = new d_2.a_2().a();
        interstitial.a(adRequest);

        // Set before the callback is registered and the timer is posted, so whichever of them
        // comes first can proceed.
        mainReady = true;

        interstitial.a(new b_2(){
            @Override
            public void d() {

                // Calls interstitial.b() only when interstitial.a() returns true and no path has
                // started MainActivity yet. This path leaves mainReady set, so a() or the timer
                // still leaves the screen later.
                if(interstitial.a())
                    if(mainReady)
                        interstitial.b();
            }

            @Override
            public void a() {
                // Call next Activity
                if(mainReady) {

                    // This callback starts MainActivity at once.
                    Intent intent = new Intent(SplashScreen.this, MainActivity.class);
                    mainReady = false;
                    startActivity(intent);
                    finish();

                }

            }

            @Override
            public void a(int i)
            {
                // This callback waits 3000 ms instead of leaving at once. The mainReady check
                // inside still stops it if another path has left first.
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        if(mainReady) {

                            Intent intent = new Intent(SplashScreen.this, MainActivity.class);
                            mainReady = false;
                            startActivity(intent);
                            finish();

                        }

                    }
                }, 3000);
            }
        });

        final Handler handler = new Handler();

        // Fallback: if nothing has started MainActivity within 10000 ms of initAds, this timer
        // does.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                if(mainReady) {

                    Intent intent = new Intent(SplashScreen.this, MainActivity.class);
                    mainReady = false;
                    startActivity(intent);
                    finish();

                }

            }
        }, 10000);
    }

    /**
     * Returns true when all four permissions are already held. Otherwise it requests only the
     * missing ones under code 100 and returns false, and the outcome arrives later in
     * onRequestPermissionsResult. For example, if only RECORD_AUDIO is missing, params holds just
     * that one.
     */
    public boolean checkPermissions(){

        int recordPerm = ContextCompat.checkSelfPermission(this, android.Manifest.permission.RECORD_AUDIO);
        int writeExternalPerm = ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int readExternalPerm = ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        int readPhonePerm = ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_PHONE_STATE);


        List<String> permissions = new ArrayList<String>();

        if(recordPerm != PackageManager.PERMISSION_GRANTED){

            permissions.add(android.Manifest.permission.RECORD_AUDIO);

        }

        if(writeExternalPerm != PackageManager.PERMISSION_GRANTED){

            permissions.add(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);

        }

        if(readExternalPerm != PackageManager.PERMISSION_GRANTED){

            permissions.add(android.Manifest.permission.READ_EXTERNAL_STORAGE);

        }

        if(readPhonePerm != PackageManager.PERMISSION_GRANTED){

            permissions.add(android.Manifest.permission.READ_PHONE_STATE);

        }

        if(permissions.isEmpty())
            return true;

        String[] params = permissions.toArray(new String[permissions.size()]);
        ActivityCompat.requestPermissions(this, params, 100);
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Removes title bar
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_splashscreen);

        // Below M, permissions are granted at install, so there is nothing to request.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M){

            initAds();

        }else{

            // When this returns false, initAds is left to onRequestPermissionsResult.
            if(checkPermissions()){

                initAds();

            }

        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A splash screen that was left starts nothing when a callback or timer comes later.
        mainReady = false;
    }

}
