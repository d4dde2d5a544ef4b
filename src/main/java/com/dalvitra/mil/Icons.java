/*
 * Shows a bundled HTML page in a WebView beneath an action bar with up navigation. The page is
 * loaded from the app's assets with JavaScript and file access enabled and is drawn over a
 * transparent background. Its default font size comes from an integer resource, so alternate
 * resource folders can supply a different size per configuration.
 */
package com.dalvitra.mil;

import android.content.res.Resources;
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

public class Icons extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_icons);
        Icons.this.setTitle("Icons");
        //Get ActionBar View
        ActionBar actionbar = getSupportActionBar();
        Objects.requireNonNull(getSupportActionBar()).setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.colorPrimary)));
        actionbar.setDisplayHomeAsUpEnabled(true);

        WebView webView = findViewById(R.id.action_icons);
        final WebSettings webSettings = webView.getSettings();
        webView.getSettings().setAllowFileAccess(true);
        webSettings.setJavaScriptEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.setBackgroundColor(Color.TRANSPARENT);
        try {
            webView.loadUrl("file:///android_asset/www/uc_icons.html");
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        // Set font size
        Resources res=getResources();
        int size = res.getInteger(R.integer.font_size);
        webSettings.setDefaultFontSize(size);
    }
}
