package com.dalvitra.mil;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

/** 
 * This class helps your to show an "end user license agreement" (EULA) dialog 
 * when the user starts your application.
 * Prints version, and EULA info and asks the user to either accept or decline.
 * For decline, we close the activity.
 * For accept we store this in the shared preferences, and won't show again for this version.  If 
 * you change the version code, we would prompt the user to accept the license again
 * 
 * To use this class, simply create an instance in the onCreate method of your activity:
 * new AppELUA(this).show(); 
 */

class AppELUA {

    /**
     * Returns null when the package manager cannot find this package; the exception is only
     * printed.
     */
    private final Activity mContext;

    AppELUA(Activity context) {

        mContext = context;

    }

    private  PackageInfo getPackageInfo() {
        PackageInfo pi = null;
        try {
            pi = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return pi;
    }

    public void show() {
        PackageInfo versionInfo = getPackageInfo();
        // With version code 54 the key is "appeula54". Flags stored under older keys are never
        // read, so each new version code asks again.
        final String eulaKey = "appeula" + versionInfo.versionCode;
        // the eulaKey changes every time the version code is incremented
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        // The false default means a key never written, as on a fresh install or a new version,
        // shows the dialog.
        boolean hasBeenShown = prefs.getBoolean(eulaKey, false);
        if(!hasBeenShown){

            String title = mContext.getString(R.string.app_name) + " v" + versionInfo.versionName;
            String message = mContext.getString(R.string.eula_string);

            // Portrait is held while the dialog is open. Both buttons set the sensor orientation
            // back, so any added exit path should do the same.
            mContext.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            // Not cancelable, so back or an outside tap cannot dismiss it; the user must choose
            // accept or cancel.
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext)
                    .setTitle(title)
                    .setMessage(message)
                    .setCancelable(false)
                    .setPositiveButton(R.string.accept, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Mark this version as read.
                            SharedPreferences.Editor editor = prefs.edit();
                            editor.putBoolean(eulaKey, true);
                            editor.apply();
                            dialog.dismiss();
                            mContext.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Close the activity as they have declined the EULA
                            mContext.finish();
                            mContext.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                        }
                    });

            builder.create().show();
        }
    }
}
