/*
 * Shows a tips page bundled in the app's assets inside a WebView, with the action bar styled and
 * its up arrow shown. JavaScript and file access are enabled before the page is loaded, and the
 * default font size comes from an integer resource.
 */
package com.dalvitra.mil;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class Tips extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tips);

        setTitle("Tips");

        //noinspection ConstantConditions
        final ActionBar ab = getSupportActionBar();
        //noinspection ConstantConditions
        ab.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.colorPrimary)));
        //noinspection ConstantConditions
        ab.setDisplayHomeAsUpEnabled(true);

        final WebView webView = findViewById(R.id.action_tips);
        final WebSettings webSettings = webView.getSettings();
        webView.getSettings().setAllowFileAccess(true);
        webSettings.setJavaScriptEnabled(true);
        // Scrollbars are drawn over the content, so they take no layout space.
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);

        // A transparent WebView lets the activity background show behind the page.
        webView.setBackgroundColor(Color.TRANSPARENT);

        try {
            //noinspection deprecation
            webView.loadUrl("file:///android_asset/www/uc_tips.html");

        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        //noinspection deprecation
        final int fontSize = getResources().getInteger(R.integer.font_size); //Get font size resource as integer
        // loadUrl returns before the page renders, so setting the font size afterwards still
        // affects how it is drawn.
        webSettings.setDefaultFontSize(fontSize); //Set the default font size of the web view
    }
}
