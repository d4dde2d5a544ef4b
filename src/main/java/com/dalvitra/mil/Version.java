/*
 * Shows device and app version details: the Android release, a code name picked from it, the API
 * level, and this app's version name. onCreate reduces the release string to a major.minor number,
 * matches it against ranges to choose a code name, then fills four TextViews and makes each
 * visible. The app version comes from PackageManager for this package, with "not available" as the
 * fallback when the lookup fails. The up arrow returns to the declared parent screen, and
 * onSupportNavigateUp simply closes the screen.
 */
package com.dalvitra.mil;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NavUtils;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class Version extends AppCompatActivity {

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                NavUtils.navigateUpFromSameTask(this);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onSupportNavigateUp() { // back button
        finish();

        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_version);

        setTitle(getString(R.string.version));

        //noinspection ConstantConditions
        final ActionBar ab = getSupportActionBar();
        //noinspection ConstantConditions
        ab.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.colorPrimary)));
        //noinspection ConstantConditions
        ab.setDisplayHomeAsUpEnabled(true);

        // Assigned on both paths of the try below, so it is always set before display.
        String ver;
        String androidCodeRelease;
        // Kept when no range below matches the release.
        String androidCodeName = "Android";
        String androidApiLevel = String.valueOf(Build.VERSION.SDK_INT);

        androidCodeRelease = Build.VERSION.RELEASE;

        //Get double val of the Android release, keeping only major.minor.
        String majorMinor = androidCodeRelease.replaceAll("(\\d+[.]\\d+)(.*)", "$1");
        // The regex keeps the first digits.digits group and drops the rest: "8.1.0" becomes "8.1"
        // and parses to 8.1. A release with no dot, such as "11", is left unchanged and parses to
        // 11.0.
        double releaseNumber = Double.parseDouble(majorMinor);

        //------------------------------- Allow for Code Names of Android Versions on Devices -------------------------------------------------//
        if (releaseNumber >= 4.1 && releaseNumber < 4.4) {
            // The branches are tried in order, and each later one checks only an upper bound, so
            // the first bound the number falls under wins: 8.1 fails every test up to "< 9", which
            // gives "Oreo".
            androidCodeName = "Jelly Bean";
        } else if (releaseNumber < 5) {
            androidCodeName = "Kit Kat";
        } else if (releaseNumber < 6) {
            androidCodeName = "Lollipop";
        } else if (releaseNumber < 7) {
            androidCodeName = "Marshmallow";
        } else if (releaseNumber < 8) {
            androidCodeName = "Nougat";
        } else if (releaseNumber < 9) {
            androidCodeName = "Oreo";
        } else if (releaseNumber < 10) {
            androidCodeName = "Pie";
        } else if (releaseNumber >= 12) {
            // Values from 10 up to but not including 12 match no branch and keep "Android".
            androidCodeName = "Un-Determined";
        }
        //---------------------------- END Allow for Various Android Versions on Devices -------------------------------------------------//

        TextView androidCodeNameTV = findViewById(R.id.androidCodeName);
        androidCodeNameTV.setText(androidCodeName);
        androidCodeNameTV.setVisibility(View.VISIBLE);

        TextView androidVerTV = findViewById(R.id.androidCodeRelease);
        // Shows the parsed double, not the raw string: "8.1.0" appears as "8.1" and "11" as
        // "11.0".
        androidVerTV.setText(String.valueOf(releaseNumber));
        androidVerTV.setVisibility(View.VISIBLE);

        TextView androidApiLevelTV = findViewById(R.id.androidApiLevel);
        androidApiLevelTV.setText(androidApiLevel);
        androidApiLevelTV.setVisibility(View.VISIBLE);

        // create package manager
        Context context = getApplicationContext();
        PackageManager packageManager = context.getPackageManager();
        String packageName = context.getPackageName();
        try {
            // Flags of 0 request only the basic package info, which includes versionName.
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
            ver = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
            // Lets the screen still show a value when this package's info cannot be found.
            ver = "not available";

        }

        TextView appVerTV = findViewById(R.id.appVersion);
        appVerTV.setText(ver);
        appVerTV.setVisibility(View.VISIBLE);

    }//end onCreate
}
