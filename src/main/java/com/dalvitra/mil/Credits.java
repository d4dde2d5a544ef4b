/*
 * Shows the credits screen: it sets the title and a colored action bar with an up button, then
 * loads a bundled HTML page from the app's assets into a transparent WebView with JavaScript on
 * and a font size taken from an integer resource.
 */
package com.dalvitra.mil;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.Objects;

public class Credits extends AppCompatActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_credits);
        setTitle("Credits");
        ActionBar actionBar = getSupportActionBar();
        // requireNonNull throws if the theme gives no action bar, so the unchecked actionBar call
        // two lines down is reached only when one exists.
        Objects.requireNonNull(getSupportActionBar())
                .setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.colorPrimary)));
        actionBar.setDisplayHomeAsUpEnabled(true);

        WebView creditsWebView = findViewById(R.id.action_credits);
        WebSettings webSettings = creditsWebView.getSettings();
        creditsWebView.getSettings().setAllowFileAccess(true);
        webSettings.setJavaScriptEnabled(true);
        creditsWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        creditsWebView.setBackgroundColor(Color.TRANSPARENT);
        try{
            creditsWebView.loadUrl("file:///android_asset/www/uc_credits.html");
        }catch (Exception e) {
            // A load failure is reported to Crashlytics instead of ending the activity.
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        int fontSize = getResources().getInteger(R.integer.font_size);
        webSettings.setDefaultFontSize(fontSize);
    }
}
