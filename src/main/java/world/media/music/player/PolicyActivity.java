/*
 * Loads a URL supplied by the native SplashScreen.stringFromJNIPrivacy method into a full-screen
 * WebView. onCreate reads the URL, checks the active network and, only when connected, finds and
 * sets up the WebView and loads the page through refreshWebView. When offline it shows a toast,
 * and webView stays null.
 */
package world.media.music.player;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

public class PolicyActivity extends Activity {

    public WebView webView;
    public String url;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_privacy);

        // The URL is read before the network check, so it is set even on the offline path.
        url =  SplashScreen.stringFromJNIPrivacy();

        ConnectivityManager con = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean isConnected = false;

        NetworkInfo activeNetwork = con.getActiveNetworkInfo();

        // Connected means an active network exists and reports itself connected; when there is no
        // active network, the null check stops the later getActiveNetworkInfo calls.
        if (activeNetwork != null && activeNetwork.isConnectedOrConnecting() && con.getActiveNetworkInfo().isAvailable() && con.getActiveNetworkInfo().isConnected()) {
            isConnected = true;
        }

        if(isConnected) {
            // Locate the webview
            webView = (WebView) findViewById(R.id.webView);

            // Keep page navigation inside the webview
            webView.setWebViewClient(new WebViewClient());

            // Zoom control
            webView.getSettings().setUseWideViewPort(true);
            webView.getSettings().setLoadWithOverviewMode(true);
            webView.getSettings().setSupportZoom(true);
            webView.getSettings().setBuiltInZoomControls(true);

            // refreshWebView uses the webView field, so it is called only here, after that field
            // has been assigned.
            refreshWebView(webView);

        }else
            Toast.makeText(getApplicationContext(),"Please Check Your Internet Connection...",Toast.LENGTH_LONG).show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    // Make the WebView refresh
    public void refreshWebView(View view) {
        // Load the policy url into the webView
        webView.loadUrl(url);
    }
}
