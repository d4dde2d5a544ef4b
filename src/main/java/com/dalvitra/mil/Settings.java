/*
 * Hosts the app's general preferences, loaded from an XML resource into a PreferenceFragment that
 * takes over the activity's whole content area. The up button saves an "aftersettings" flag in the
 * "MyUCPref" preferences file and then opens MainActivity with CLEAR_TOP, so an existing
 * MainActivity in the task comes forward and the screens above it are removed.
 */
package com.dalvitra.mil;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceFragment;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

/**
 * An activity that presents the application settings as a single list.
 */
public class Settings extends AppCompatPreferenceActivity {

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                // apply() updates the in-memory preferences at once and writes to disk in the
                // background, so the flag is already set when MainActivity starts.
                SharedPreferences afterSettings = getApplicationContext().getSharedPreferences("MyUCPref", MODE_PRIVATE);
                SharedPreferences.Editor editor = afterSettings.edit();
                editor.putBoolean("aftersettings", true);
                editor.apply();
                Intent returnMain = new Intent(this, MainActivity.class);
                returnMain.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // finish() only schedules this activity to close, so the startActivity call below
                // still runs from it.
                finish();
                try {
                    startActivity(returnMain);
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }

                return true;
        }
        // Items other than home go to the default handling.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // No layout is set; the fragment is placed straight into the window's content root.
        super.onCreate(savedInstanceState);

        // Display the fragment as the main content.
        getFragmentManager().beginTransaction()
                .replace(android.R.id.content, new MyPreferenceFragment())
                .commit();

        setTitle("Settings");

        final ActionBar ab = getSupportActionBar();
        //noinspection ConstantConditions
        ab.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.colorPrimary)));
        //noinspection ConstantConditions
        ab.setDisplayHomeAsUpEnabled(true);


    }//end onCreate

    /**
     * This fragment shows general preferences only.
     */
    public static class MyPreferenceFragment extends PreferenceFragment {

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

            // The base class builds the preference list; it can return null, so the background
            // colour is only set on a real view.
            View v = super.onCreateView(inflater, container, savedInstanceState);
            //noinspection ConstantConditions
            if (v != null) v.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.background));
            return v;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            // With no preferences file named, the entries in pref_general read and write the
            // default shared preferences.
            addPreferencesFromResource(R.xml.pref_general);
            setHasOptionsMenu(true);


        }
    }}//end MyPreferenceFragment Class
