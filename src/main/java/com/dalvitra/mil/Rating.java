/*
 * Shows one campground's review page in an AdvancedWebView, hiding the rating layout and revealing
 * the web layout once the URL is built. Id and name come from the tkIdStr and tkName extras when
 * both are present, otherwise from cgid and cgname as sent by Detail's rating button. The
 * reviewer's alias name and email are read from default shared preferences. Load errors swap in a
 * bundled error page, and results of activities launched for the web view are forwarded to it.
 */
package com.dalvitra.mil;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import im.delight.android.webview.AdvancedWebView;

import java.util.Objects;

/** @noinspection ALL*/
public class Rating extends AppCompatActivity implements AdvancedWebView.Listener {

    /**
     * Kept as a field so onActivityResult and the error callback can reach the view after
     * onCreate.
     */
    private AdvancedWebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rating);
        Rating.this.setTitle("Campground Reviews");
        //Get ActionBar View
        ActionBar actionbar = getSupportActionBar();
        Objects.requireNonNull(getSupportActionBar()).setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.colorPrimary)));
        actionbar.setDisplayHomeAsUpEnabled(true);

        //setup reviews API
        final String cgIdStr = getIntent().getStringExtra("tkIdStr");
        final String cgNameStr = getIntent().getStringExtra("tkName");

        mWebView = findViewById(R.id.action_rating);
        mWebView.setListener(this, this);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebChromeClient(new WebChromeClient());
        mWebView.getSettings().setAllowFileAccess(true);
        mWebView.addPermittedHostname("reviews.example");
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Any load error replaces the page with the bundled error.html.
                mWebView.loadUrl("file:///android_asset/www/error.html");
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link is loaded inside this same view instead of being handed to another
                // app.
                view.loadUrl(url);
                return true;
            }
        });

        //get bundle
        Bundle bundle = getIntent().getExtras();
        // Without any extras nothing is loaded and both layouts keep the visibility set in XML.
        if (bundle != null)
        {
            SharedPreferences mySharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
            // The defaults "Name" and "Email" are sent when the user has saved no alias.
            String vName = mySharedPreferences.getString("aliasName", "Name");
            String vEmail = mySharedPreferences.getString("aliasEmail", "Email");
            String cgid = bundle.getString("cgid");
            String cgname = bundle.getString("cgname");
            // The tk extras override only as a pair; if either is missing, the cgid and cgname
            // values stay.
            if (cgIdStr != null && cgNameStr != null) {
                cgid = cgIdStr;
                cgname = cgNameStr;
            }
            TextView myTxtName = findViewById(R.id.cgName);
            myTxtName.setText(cgname);
            // Name and email are URL-encoded, while cgid is inserted as it stands.
            String url = "https://reviews.example/ucr/rate.php?key=YOUR_API_KEY&id="+cgid+"&name="+Uri.encode(vName)+"&email="+Uri.encode(vEmail);
            findViewById(R.id.ratingLayout).setVisibility(View.GONE);
            findViewById(R.id.webviewLayout).setVisibility(View.VISIBLE);
            try {
                mWebView.loadUrl(url,true);
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Forwards results so the web view can finish actions it started, such as choosing a file.
        mWebView.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * The listener callbacks are required by the interface and do nothing here.
     */
    @Override
    public void onPageStarted(String url, Bitmap favicon) { }

    @Override
    public void onPageFinished(String url) { }

    @Override
    public void onPageError(int errorCode, String description, String failingUrl) { }

    @Override
    public void onDownloadRequested(String url, String suggestedFilename, String mimeType, long contentLength, String contentDisposition, String userAgent) { }

    @Override
    public void onExternalPageRequest(String url) { }

}
