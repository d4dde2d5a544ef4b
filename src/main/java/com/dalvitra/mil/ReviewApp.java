/*
 * Shows a rate-and-review screen with two buttons, each opening an external web page through an
 * ACTION_VIEW intent: one goes to the app's Play Store listing and the other to a support ticket
 * form. onCreate sets the layout before wiring the listeners, then styles the action bar and shows
 * its up arrow. A failed launch is reported to Crashlytics, and the press then does nothing.
 */
package com.dalvitra.mil;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Button;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NavUtils;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class ReviewApp extends AppCompatActivity {

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                // Goes to the parent activity declared for this screen, clearing whatever sits
                // above it in the task, rather than just closing this screen.
                NavUtils.navigateUpFromSameTask(this);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onSupportNavigateUp() { // back button
        // Closes this screen and returns true so the up navigation counts as handled.
        finish();

        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reviewapp);
        // Both listeners look up their buttons, so the layout must already be set, or findViewById
        // returns null and setOnClickListener throws.
        addListenerUCSupport();
        addListenerPlayStore();


        setTitle("Rate & Review");

        //noinspection ConstantConditions
        final ActionBar ab = getSupportActionBar();
        //noinspection ConstantConditions
        ab.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.colorPrimary)));
        //noinspection ConstantConditions
        ab.setDisplayHomeAsUpEnabled(true);

    }//end onCreate

    private void addListenerPlayStore() {
        Button buttonPlayStore = findViewById(R.id.btnLeaveReview);

        buttonPlayStore.setOnClickListener(view -> {


            // App page on the Play Store
            Uri callWebURI = Uri.parse("http://play.google.com/store/apps/details?id=com.dalvitra.mil");
            Intent visitWebApp = new Intent(Intent.ACTION_VIEW, callWebURI);
            try {
                // startActivity throws ActivityNotFoundException when no installed app can open
                // the link; the catch records it instead of crashing.
                startActivity(visitWebApp);
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }

        });
    }//end listenerPlayStore

    private void addListenerUCSupport() {
        Button buttonUCSupport = findViewById(R.id.btnSupport);

        buttonUCSupport.setOnClickListener(view -> {

            // Support Web page
            Uri callWebURI = Uri.parse("https://support.campsite-help.example/uctic/open.php?topicId=10");
            Intent visitWebApp = new Intent(Intent.ACTION_VIEW, callWebURI);
            try {
                // Same guard as the store button: any launch failure is only recorded.
                startActivity(visitWebApp);
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }

        });
    }//end listenerUCSupport
}
