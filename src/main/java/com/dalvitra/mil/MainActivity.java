/*
 * Hosts a map page from the app's assets in a WebView and connects it to native settings,
 * favorites and screens. onCreate copies the user's settings and the saved favorites into the
 * MyUCPref preference file, then loads the page. The page reads and writes that file through the
 * WebAppInterface bridge, and opens the detail, favorite and rating screens by passing
 * "^"-separated records. onResume checks four flags in the same file (refresh, panmap, favrefresh,
 * aftersettings) to reload the page, pan the map, rebuild the favorites string or restart the
 * activity. The WebView clients keep asset links inside the page, hand other links to external
 * apps, and route geolocation requests through the runtime location permission. A launch counter
 * in a separate preference file decides when the rating and feedback panels appear.
 */
package com.dalvitra.mil;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.github.ybq.android.spinkit.sprite.Sprite;
import com.github.ybq.android.spinkit.style.WanderingCubes;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.List;
import java.util.StringTokenizer;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    ///////////////////////////////////////////////////////////////
    ////
    ////  Start of memories setup
    ////
    ///////////////////////////////////////////////////////////////

    private WebView mWebView;
    /**
     * Used by the rating panel listeners. Each listener looks its view up again before hiding or
     * showing it, so these fields only hold whichever view was touched last.
     */
    private View rateView;
    private View nudgeView;
    private View feedbackView;
    /**
     * Both thresholds must be met before the panel shows: launch 20 or later, and at least 16 days
     * since the stored first launch.
     */
    private static final int LAUNCHES_UNTIL_PROMPT = 20;
    /**
     * app_launched turns this into 16 × 24 × 60 × 60 × 1000 = 1,382,400,000 ms. Because this
     * constant is a long, the whole product is computed in long arithmetic.
     */
    private static final long DAYS_UNTIL_PROMPT = 16;
    /**
     * Held from the WebView geolocation prompt until onRequestPermissionsResult, which invokes it
     * with the stored origin if the user grants the permission. Both fields stay null until a
     * prompt arrives while the permission is missing.
     */
    private GeolocationPermissions.Callback mGeolocationCallback;
    private String mGeolocationOrigin;
    /**
     * Request code passed by both requestPermissions calls and checked in
     * onRequestPermissionsResult to recognise their result.
     */
    private int LOCATION_PERMISSION_CODE = 1;
    /**
     * Preference file shared by onCreate, onResume and the bridge.
     */
    private final String mypref = "MyUCPref";
    /**
     * Built at field initialisation with this activity as context. Only addFavorite in the bridge
     * uses this instance; onCreate and onResume create their own handlers to read favorites.
     */
    private final DatabaseHandler db = new DatabaseHandler(this);

    ///////////////////////////////////////////////////////////////
    ////
    ////  Start permission for GPS section
    ////
    ///////////////////////////////////////////////////////////////

    private void requestLocationPermission(){
        // This is true after an earlier denial, so an explanation dialog comes first and the
        // request only goes out when Proceed is pressed. Dismissing the dialog sends no request
        // and leaves the stored geolocation callback uninvoked.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)){
            new AlertDialog.Builder(this)
                    .setTitle("Permission requested")
                    .setMessage("This permission is needed for locator function.")
                    .setPositiveButton("Proceed", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            ActivityCompat.requestPermissions(MainActivity.this, new String[] {Manifest.permission.ACCESS_FINE_LOCATION}, LOCATION_PERMISSION_CODE);
                        }
                    }).create().show();
        }
        else {
            // Used on a first request, or when the system will no longer show its dialog. In the
            // second case the result comes back as a denial at once.
            ActivityCompat.requestPermissions(MainActivity.this, new String[] {Manifest.permission.ACCESS_FINE_LOCATION}, LOCATION_PERMISSION_CODE);
        }

    }


    ///////////////////////////////////////////////////////////////
    ////
    ////  Start WebViewClients section
    ////
    ///////////////////////////////////////////////////////////////

    private static boolean isLocalAsset(Uri uri) {
        // Only file: URIs can be local assets. http, https and every other scheme return false,
        // and such links are opened outside the WebView.
        if (!"file".equalsIgnoreCase(uri.getScheme())) {
            return false;
        }
        List<String> segments = uri.getPathSegments();
        return !segments.isEmpty() && "android_asset".equals(segments.get(0)) && !segments.contains("..");
    }

    /**
     * Every navigation the page starts passes through here. Returning true at the end tells the
     * WebView never to load the URL itself. An asset URL is therefore loaded explicitly, and any
     * other URL goes to whichever app handles a browsable ACTION_VIEW.
     */
    private class GeoWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            try {
                Uri uri = Uri.parse(url);
                if (isLocalAsset(uri)) {
                    // Loading the asset in this same WebView keeps the page's bridge and settings
                    // in place.
                    view.loadUrl(url);
                } else {
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    startActivity(intent);
                }
            } catch (Exception e) {
                // A malformed URL or a missing handler app ends up here. The exception is reported
                // to Crashlytics and the navigation is dropped.
                FirebaseCrashlytics.getInstance().recordException(e);
            }
            return true;
        }
    }

    private class GeoWebChromeClient extends WebChromeClient {
        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            // Called when the page uses the browser geolocation API. On Android 6.0 and later
            // without fine location permission, the permission is requested and the callback is
            // parked in fields. On older versions, or once the permission is held, the origin is
            // allowed at once and not remembered (third argument false).
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                    ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED){
                try {
                    if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED){
                        Toast.makeText(MainActivity.this, "You have already granted this permission", Toast.LENGTH_LONG).show();
                    }
                    else {
                        requestLocationPermission();
                    }
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
                // Stored after the request is sent; the grant arrives later through
                // onRequestPermissionsResult. A second prompt before that result replaces the
                // earlier origin and callback.
                mGeolocationOrigin = origin;
                mGeolocationCallback = callback;
            }
            else {
                callback.invoke(origin, true, false);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults){
        // LOCATION_PERMISSION_CODE ties this result to requestLocationPermission. An empty
        // grantResults, as when the request is interrupted, is treated as a denial. On denial the
        // stored callback is not invoked, nor after a recreation, which held no callback.
        if (requestCode == LOCATION_PERMISSION_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "Location Permission Granted", Toast.LENGTH_SHORT).show();
                // Grants the page's pending request with retain false, so the WebView asks again
                // on the next prompt. That prompt is then allowed at once, because the permission
                // is now held.
                if (mGeolocationCallback != null) mGeolocationCallback.invoke(mGeolocationOrigin, true, false);
            } else {
                Toast.makeText(this, "Check the app permissions to enable.", Toast.LENGTH_LONG).show();
            }
        }
    }


    ///////////////////////////////////////////////////////////////
    ////
    ////  Start rating section for first time
    ////
    ///////////////////////////////////////////////////////////////

    private void app_launched(Context mContext) {
        // The "apprater" file is separate from MyUCPref and from the default settings. Once
        // dontshowagain is true the method returns before counting, so the counter stops changing
        // from then on.
        SharedPreferences prefs = mContext.getSharedPreferences("apprater", MODE_PRIVATE);
        if (prefs.getBoolean("dontshowagain", false)) { return ; }

        SharedPreferences.Editor editor = prefs.edit();

        // Increment launch counter
        long launch_count = prefs.getLong("launch_count", 0) + 1;
        // Each call adds one, so recreations of the activity count as launches too. This includes
        // the restart onResume performs after settings change.
        editor.putLong("launch_count", launch_count);

        // Get date of first launch
        Long date_firstLaunch = prefs.getLong("date_firstlaunch", 0);
        // 0 means unset. The first call stamps the current time, and the Later buttons write 0
        // back so the next launch stamps a fresh start.
        if (date_firstLaunch == 0) {
            date_firstLaunch = System.currentTimeMillis();
            editor.putLong("date_firstlaunch", date_firstLaunch);
        }

        // Wait at least n days before opening
        if (launch_count >= LAUNCHES_UNTIL_PROMPT) {
            // Worked example: the first launch is stamped at time T. A 20th launch at T plus 10
            // days fails this check and the counter keeps climbing. The next launch after T plus
            // 16 days shows the panel, and so does every launch after it until a button changes
            // the stored values.
            if (System.currentTimeMillis() >= date_firstLaunch +
                    (DAYS_UNTIL_PROMPT * 24 * 60 * 60 * 1000)) {

                // Shows the container with the nudge question. The rate and feedback sub-panels
                // stay hidden until Yes or Not really is pressed.
                rateView = findViewById(R.id.rate_container);
                rateView.setVisibility(View.VISIBLE);

                nudgeView = findViewById(R.id.nudge);
                nudgeView.setVisibility(View.VISIBLE);

                // The listeners capture this method's editor, whose pending values are flushed by
                // the apply at the end of the method. Each listener calls apply again to write its
                // own later puts.
                Button yesButton = findViewById(R.id.btnNudgeYes);
                yesButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        nudgeView = findViewById(R.id.nudge);
                        nudgeView.setVisibility(View.GONE);
                        rateView = findViewById(R.id.rate);
                        rateView.setVisibility(View.VISIBLE);
                    }

                });

                Button noButton = findViewById(R.id.btnNudgeNotReally);
                noButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        nudgeView = findViewById(R.id.nudge);
                        nudgeView.setVisibility(View.GONE);
                        feedbackView = findViewById(R.id.feedback);
                        feedbackView.setVisibility(View.VISIBLE);
                    }

                });

                Button laterButton = findViewById(R.id.btnRateLater);
                laterButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Later restarts the cycle rather than stopping it. With launch_count 1,
                        // the next launch counts 2 and stamps a new first-launch time, so the
                        // panel returns on the 19th launch after this at the earliest, and no
                        // sooner than 16 days after that new stamp.
                        editor.putBoolean("dontshowagain", false);
                        editor.putLong("launch_count", 1);
                        editor.putLong("date_firstlaunch", 0);
                        editor.apply();
                        rateView = findViewById(R.id.rate);
                        rateView.setVisibility(View.GONE);
                        rateView = findViewById(R.id.rate_container);
                        rateView.setVisibility(View.GONE);
                    }

                });

                Button rateSureButton = findViewById(R.id.btnRateSure);
                rateSureButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With dontshowagain true, every later app_launched returns at its first
                        // check, so the panel never appears again. Both panels are hidden before
                        // the external app starts.
                        editor.putBoolean("dontshowagain", true);
                        editor.apply();
                        rateView = findViewById(R.id.rate);
                        rateView.setVisibility(View.GONE);
                        rateView = findViewById(R.id.rate_container);
                        rateView.setVisibility(View.GONE);

                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.example.campsitefinder"));
                        startActivity(intent);
                    }

                });

                Button rateThanksButton = findViewById(R.id.btnRateNoThanks);
                rateThanksButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Declining is permanent in the same way as rating: the flag is set and
                        // both panel views are hidden.
                        editor.putBoolean("dontshowagain", true);
                        editor.apply();
                        rateView = findViewById(R.id.feedback);
                        rateView.setVisibility(View.GONE);
                        rateView = findViewById(R.id.rate_container);
                        rateView.setVisibility(View.GONE);
                    }

                });

                Button feedLaterButton = findViewById(R.id.btnFeedbackLater);
                feedLaterButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same reset as the rate panel's Later button: count back to 1 and
                        // first-launch time cleared.
                        editor.putBoolean("dontshowagain", false);
                        editor.putLong("launch_count", 1);
                        editor.putLong("date_firstlaunch", 0);
                        editor.apply();
                        feedbackView = findViewById(R.id.feedback);
                        feedbackView.setVisibility(View.GONE);
                        feedbackView = findViewById(R.id.rate_container);
                        feedbackView.setVisibility(View.GONE);
                    }

                });

                Button feedSureButton = findViewById(R.id.btnFeedbackSure);
                feedSureButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Stops the prompt for good, then opens the feedback form in any app that
                        // handles browsable links.
                        editor.putBoolean("dontshowagain", true);
                        editor.apply();
                        feedbackView = findViewById(R.id.feedback);
                        feedbackView.setVisibility(View.GONE);
                        feedbackView = findViewById(R.id.rate_container);
                        feedbackView.setVisibility(View.GONE);

                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setData(Uri.parse("https://www.campsite-finder.example/index.php?option=com_chronoforms5&chronoform=Feedback"));
                        startActivity(intent);
                    }

                });

                Button feedThanksButton = findViewById(R.id.btnFeedbackNoThanks);
                feedThanksButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Declining feedback also sets the permanent stop flag before hiding the
                        // panels.
                        editor.putBoolean("dontshowagain", true);
                        editor.apply();
                        feedbackView = findViewById(R.id.feedback);
                        feedbackView.setVisibility(View.GONE);
                        feedbackView = findViewById(R.id.rate_container);
                        feedbackView.setVisibility(View.GONE);
                    }

                });
            }
        }
        // Writes the incremented count and any new first-launch time. This runs on every launch
        // that gets past the dontshowagain check, whether or not the panel is shown.
        editor.apply();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order of steps matters: layout and drawer, settings copied into MyUCPref, favorites
        // string built, then WebView set up and the page loaded. The page is loaded last, so the
        // values it reads through the bridge are already in MyUCPref's in-memory copy, which apply
        // updates before it returns.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        new AppELUA(this).show();

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);


        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // Ties the toolbar's navigation button to the drawer. syncState sets the icon to match the
        // drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        ///////  Start preferences to check for errors ///////
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);

        // These come from the default preference file. The literal defaults apply only when a key
        // has never been saved there.
        String levelZoom = prefs.getString("zoomPref", "1");
        String levelBreakout = prefs.getString("markerBreakout", "12");
        String tiles = prefs.getString("setTiles", "MapBoxStreet");
        Boolean hideLayers = prefs.getBoolean("hideLayers", false);
        Boolean followMe = prefs.getBoolean("followMe", false);
        Boolean geocoderControl = prefs.getBoolean("geocoderControl", true);
        Boolean stepZoomControl = prefs.getBoolean("stepZoomControl", true);
        Boolean locatorControl = prefs.getBoolean("locatorControl", true);
        String aliasName = prefs.getString("aliasName", "Name");
        String aliasEmail = prefs.getString("aliasEmail", "Email");
        // Runs before any WebView setup, so the rating panel's visibility is decided on each
        // creation of the activity.
        app_launched(this);
        ///////  End preferences to check for errors ///////

        ///////  Start calculate screen size ///////
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Diagonal size in inches from pixel counts and dpi. For 1080 × 1920 pixels at 420 dpi
        // both ways: 2.571² + 4.571² ≈ 6.61 + 20.90 = 27.51, whose square root is about 5.25. An
        // int divided by the float dpi is float division, so nothing is truncated.
        double x = Math.pow(dm.widthPixels/dm.xdpi,2);
        double y = Math.pow(dm.heightPixels/dm.ydpi,2);
        double screenInches = Math.sqrt(x+y);
        // Stored as the full decimal text of the double, not rounded, for example "5.245..." in
        // the case above.
        String mapScreen = String.valueOf(screenInches);
        ///////  End calculate screen size ///////

        ///////  Start Initial Preference Load ///////
        SharedPreferences preferences = getApplicationContext().getSharedPreferences(mypref, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("MyScreen", mapScreen);
        editor.putString("mapzoomLevel", levelZoom);
        editor.putString("breakoutLevel", levelBreakout);
        editor.putString("setTiles", tiles);
        editor.putBoolean("hideLayers", hideLayers);
        editor.putBoolean("followMe", followMe);
        editor.putBoolean("geocoderControl", geocoderControl);
        editor.putBoolean("stepZoomControl", stepZoomControl);
        editor.putBoolean("locatorControl", locatorControl);
        editor.putString("aliasName", aliasName);
        editor.putString("aliasEmail", aliasEmail);

        // contains sees only what is already stored, not this editor's pending puts. On a first
        // run, each later put for a key also copied above (mapzoomLevel, hideLayers, followMe and
        // the like) replaces the copied value with its literal default in the same apply. On later
        // runs those keys exist and these blocks do nothing.
        if(!preferences.contains("MyLoc")){
            editor.putString("MyLoc", "39.8282^-98.5795^5");
        }

        if(!preferences.contains("mapzoomLevel")){
            editor.putString("mapzoomLevel", "1");
        }

        if(!preferences.contains("breakoutLevel")){
            editor.putString("markerBreakout", "12");
        }
        if(!preferences.contains("setTiles")){
            editor.putString("setTiles", "MapBoxStreet");
        }
        // From here on the keys are not copied from settings. Each is seeded once when missing and
        // is otherwise left as stored, so earlier choices survive every creation.
        if(!preferences.contains("sessionTiles")){
            editor.putString("sessionTiles", "Street");
        }
        if(!preferences.contains("hideLayers")){
            editor.putBoolean("hideLayers", false);
        }
        if(!preferences.contains("followMe")){
            editor.putBoolean("followMe", false);
        }
        if(!preferences.contains("geocoderControl")){
            editor.putBoolean("geocoderControl", true);
        }
        if(!preferences.contains("stepZoomControl")){
            editor.putBoolean("stepZoomControl", true);
        }
        if(!preferences.contains("locatorControl")){
            editor.putBoolean("locatorControl", true);
        }
        if(!preferences.contains("aliasName")){
            editor.putString("aliasName", "Name");
        }
        if(!preferences.contains("aliasEmail")){
            editor.putString("aliasEmail", "Email");
        }

        // aftersettings, favrefresh, panmap and refresh are seeded false. onResume reads them with
        // true defaults, so seeding them makes the first onResume skip its restart, reload and pan
        // branches.
        if(!preferences.contains("aftersettings")){
            editor.putBoolean("aftersettings", false);
        }

        if(!preferences.contains("favs")){
            editor.putBoolean("favs", true);
        }
        if(!preferences.contains("favsStr")){
            editor.putString("favsStr", "");
        }
        if(!preferences.contains("favrefresh")){
            editor.putBoolean("favrefresh", false);
        }
        if(!preferences.contains("panmap")){
            editor.putBoolean("panmap", false);
        }
        if(!preferences.contains("panmaplat")){
            editor.putString("panmaplat", "");
        }
        if(!preferences.contains("panmaplong")){
            editor.putString("panmaplong", "");
        }
        if(!preferences.contains("refresh")){
            editor.putBoolean("refresh", false);
        }
        if(!preferences.contains("tent")){
            editor.putBoolean("tent", true);
        }
        if(!preferences.contains("rv")){
            editor.putBoolean("rv", true);
        }
        if(!preferences.contains("cabin")){
            editor.putBoolean("cabin", true);
        }
        if(!preferences.contains("onestar")){
            editor.putBoolean("onestar", false);
        }
        if(!preferences.contains("twostar")){
            editor.putBoolean("twostar", false);
        }
        if(!preferences.contains("threestar")){
            editor.putBoolean("threestar", false);
        }
        if(!preferences.contains("fourstar")){
            editor.putBoolean("fourstar", false);
        }
        if(!preferences.contains("fivestar")){
            editor.putBoolean("fivestar", false);
        }
        if(!preferences.contains("favorites")){
            editor.putBoolean("favorites", true);
        }
        if(!preferences.contains("dispersed")){
            editor.putBoolean("dispersed", true);
        }
        if(!preferences.contains("nondispersed")){
            editor.putBoolean("nondispersed", true);
        }
        if(!preferences.contains("resacc")){
            editor.putBoolean("resacc", true);
        }
        if(!preferences.contains("resnotacc")){
            editor.putBoolean("resnotacc", true);
        }
        if(!preferences.contains("resreq")){
            editor.putBoolean("resreq", true);
        }
        if(!preferences.contains("resunk")){
            editor.putBoolean("resunk", true);
        }
        if(!preferences.contains("elechook")){
            editor.putBoolean("elechook", false);
        }
        if(!preferences.contains("rvdump")){
            editor.putBoolean("rvdump", false);
        }
        if(!preferences.contains("showers")){
            editor.putBoolean("showers", false);
        }
        if(!preferences.contains("water")){
            editor.putBoolean("water", false);
        }
        if(!preferences.contains("flushtoilets")){
            editor.putBoolean("flushtoilets", false);
        }
        if(!preferences.contains("pitvault")){
            editor.putBoolean("pitvault", false);
        }
        if(!preferences.contains("equiprent")){
            editor.putBoolean("equiprent", false);
        }
        if(!preferences.contains("firering")){
            editor.putBoolean("firering", false);
        }
        if(!preferences.contains("firewood")){
            editor.putBoolean("firewood", false);
        }
        if(!preferences.contains("campstore")){
            editor.putBoolean("campstore", false);
        }
        if(!preferences.contains("barbeque")){
            editor.putBoolean("barbeque", false);
        }
        if(!preferences.contains("snackbar")){
            editor.putBoolean("snackbar", false);
        }
        if(!preferences.contains("laundry")){
            editor.putBoolean("laundry", false);
        }
        if(!preferences.contains("hiking")){
            editor.putBoolean("hiking", false);
        }
        if(!preferences.contains("mtbiking")){
            editor.putBoolean("mtbiking", false);
        }
        if(!preferences.contains("fishing")){
            editor.putBoolean("fishing", false);
        }
        if(!preferences.contains("swimming")){
            editor.putBoolean("swimming", false);
        }
        if(!preferences.contains("powerboat")){
            editor.putBoolean("powerboat", false);
        }
        if(!preferences.contains("hunting")){
            editor.putBoolean("hunting", false);
        }
        if(!preferences.contains("rockclimb")){
            editor.putBoolean("rockclimb", false);
        }
        if(!preferences.contains("motorsports")){
            editor.putBoolean("motorsports", false);
        }
        if(!preferences.contains("nonpowerboat")){
            editor.putBoolean("nonpowerboat", false);
        }
        if(!preferences.contains("golf")){
            editor.putBoolean("golf", false);
        }
        if(!preferences.contains("equestrian")){
            editor.putBoolean("equestrian", false);
        }
        if(!preferences.contains("fullhookups")){
            editor.putBoolean("fullhookups", false);
        }
        if(!preferences.contains("reviewpic")){
            editor.putBoolean("reviewpic", false);
        }
        // fee0 to fee6 and cb1000 to cb12000 are all seeded true, unlike the amenity keys above,
        // which start false.
        if(!preferences.contains("fee0")){
            editor.putBoolean("fee0", true);
        }
        if(!preferences.contains("fee1")){
            editor.putBoolean("fee1", true);
        }
        if(!preferences.contains("fee2")){
            editor.putBoolean("fee2", true);
        }
        if(!preferences.contains("fee3")){
            editor.putBoolean("fee3", true);
        }
        if(!preferences.contains("fee4")){
            editor.putBoolean("fee4", true);
        }
        if(!preferences.contains("fee5")){
            editor.putBoolean("fee5", true);
        }
        if(!preferences.contains("fee6")){
            editor.putBoolean("fee6", true);
        }
        if(!preferences.contains("cb1000")){
            editor.putBoolean("cb1000", true);
        }
        if(!preferences.contains("cb2000")){
            editor.putBoolean("cb2000", true);
        }
        if(!preferences.contains("cb3000")){
            editor.putBoolean("cb3000", true);
        }
        if(!preferences.contains("cb4000")){
            editor.putBoolean("cb4000", true);
        }
        if(!preferences.contains("cb5000")){
            editor.putBoolean("cb5000", true);
        }
        if(!preferences.contains("cb6000")){
            editor.putBoolean("cb6000", true);
        }
        if(!preferences.contains("cb7000")){
            editor.putBoolean("cb7000", true);
        }
        if(!preferences.contains("cb8000")){
            editor.putBoolean("cb8000", true);
        }
        if(!preferences.contains("cb9000")){
            editor.putBoolean("cb9000", true);
        }
        if(!preferences.contains("cb10000")){
            editor.putBoolean("cb10000", true);
        }
        if(!preferences.contains("cb11000")){
            editor.putBoolean("cb11000", true);
        }
        if(!preferences.contains("cb12000")){
            editor.putBoolean("cb12000", true);
        }
        // A handler local to onCreate; it shadows the db field.
        DatabaseHandler db = new DatabaseHandler(this);
        StringBuilder sb = new StringBuilder();

        for(DatabaseHelper dbh : db.getAllFavorites()) {
            String id = dbh.getUcid();
            String lat = dbh.getUclat();
            String lng = dbh.getUclong();
            // Each favorite becomes "id^lat^lng:", with a colon after every record. Two favorites
            // give "7^39.1^-98.2:9^40.0^-97.5:", and none gives an empty string. This
            // unconditional put replaces the empty favsStr seed in the same editor.
            sb.append(id).append("^").append(lat).append("^").append(lng).append(":");
        }
        String favSet = sb.toString();
        editor.putString("favsStr", favSet);
        ///////  END init Preference Load ///////

        editor.apply();
        ///////  Begin loading WebView ///////

        final ProgressBar progressBar = findViewById(R.id.spin_kit);
        // The spinner and loading text stay visible, and the WebView stays hidden, until
        // onPageFinished of the client set below.
        Sprite wanderingCubes = new WanderingCubes();
        progressBar.setIndeterminateDrawable(wanderingCubes);
        progressBar.setVisibility(ProgressBar.VISIBLE);

        final TextView loadText = findViewById(R.id.spinloading);
        loadText.setText(R.string.loading);
        loadText.setVisibility(View.VISIBLE);

        mWebView = findViewById(R.id.activity_main_webview);
        mWebView.setVisibility(View.GONE);

        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.setWebViewClient(new GeoWebViewClient());

        // Enable Javascript
        mWebView.getSettings().setGeolocationEnabled(true);
        mWebView.setWebChromeClient(new GeoWebChromeClient());
        WebSettings webSettings = mWebView.getSettings();
        mWebView.getSettings().setAllowFileAccess(true);
        webSettings.setJavaScriptEnabled(true);

        ///////  Start adding Java-JavaScript interface ///////
        mWebView.addJavascriptInterface(new WebAppInterface(this), "Android");
        mWebView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);

        // Do not use the WebView cache
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        ///////  Start loading start page from assets ///////
        mWebView.loadUrl("file:///android_asset/www/ucmobile.html"); // local resources

        // Replaces the client set before loadUrl with a subclass that keeps the same link routing
        // and also ends the loading state when the page finishes. The isFinishing check keeps it
        // from touching views of an activity that is being finished, as happens after the
        // aftersettings restart.
        mWebView.setWebViewClient(new GeoWebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {

                ///////  Start loading spinner code here when page finished  ///////
                try {
                    if (isFinishing()) {
                        return;
                    }
                    progressBar.setVisibility(View.GONE);
                    loadText.setVisibility(View.GONE);
                    mWebView.setVisibility(View.VISIBLE);

                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }

            }
        });

    }

    /** Interface between HTML and JS */

    private class WebAppInterface {
        Context mContext;

        /** Instantiate the interface and set the context */
        WebAppInterface(Context c) {
            mContext = c;
        }

        /** Show a toast from the web page */
        @JavascriptInterface
        public void showShortToast(String toast) {
            Toast.makeText(mContext, toast, Toast.LENGTH_SHORT).show();
        }

        /** Show a toast from the web page */
        @JavascriptInterface
        public void showLongToast(String toast) {
            Toast.makeText(mContext, toast, Toast.LENGTH_LONG).show();
        }

        @JavascriptInterface
        public void SavePrefInteger(String PrefRef,int SaveInt){
            // All three Save methods write whatever key the page names into MyUCPref with apply.
            // The value is visible at once to the Load methods and to onResume; the disk write
            // happens later.
            SharedPreferences.Editor editor = MainActivity.this.getApplicationContext().getSharedPreferences(mypref, Context.MODE_PRIVATE).edit();
            editor.putInt(PrefRef,SaveInt);
            editor.apply();
        }

        @JavascriptInterface
        public void SavePrefBoolean(String PrefRef,Boolean SaveBool){
            SharedPreferences.Editor editor = MainActivity.this.getApplicationContext().getSharedPreferences(mypref, Context.MODE_PRIVATE).edit();
            // The boxed argument goes through String.valueOf and parseBoolean. true stays true and
            // false stays false; a null becomes "null" and is stored as false.
            editor.putBoolean(PrefRef,Boolean.parseBoolean(String.valueOf(SaveBool)));
            editor.apply();
        }

        @JavascriptInterface
        public void SavePrefString(String PrefRef,String SaveStr){
            SharedPreferences.Editor editor = MainActivity.this.getApplicationContext().getSharedPreferences(mypref, Context.MODE_PRIVATE).edit();
            // Saving a null string acts like removing the key, so LoadPrefString then returns the
            // empty default.
            editor.putString(PrefRef,SaveStr);
            editor.apply();
        }

        @JavascriptInterface
        public boolean LoadPrefBoolean(String PrefRef){
            SharedPreferences savedPref = MainActivity.this.getApplicationContext().getSharedPreferences(mypref, Context.MODE_PRIVATE);
            // A missing key reads as false. A key stored with
            // another type makes getBoolean throw ClassCastException.
            return savedPref.getBoolean(PrefRef, false);
        }

        @JavascriptInterface
        public String LoadPrefString(String PrefRef){
            SharedPreferences savedPref = MainActivity.this.getApplicationContext().getSharedPreferences(mypref, Context.MODE_PRIVATE);
            // A missing key returns "". A key stored as another type, such as the booleans seeded
            // in onCreate, makes getString throw ClassCastException.
            return savedPref.getString(PrefRef,"");
        }

        @JavascriptInterface
        public int LoadPrefInteger(String PrefRef){
            // Reads MyUCPref, where SavePrefInteger stores. A missing key reads as 0.
            SharedPreferences savedPref = MainActivity.this.getApplicationContext().getSharedPreferences(mypref, Context.MODE_PRIVATE);
            return savedPref.getInt(PrefRef,0);
        }

        @JavascriptInterface
        public void addFavorite(String MapPassingFav){
            // Expects at least fourteen "^"-separated fields in the order read below.
            // StringTokenizer drops empty fields, so "a^^b" yields two tokens. Fewer than fourteen
            // non-empty fields makes nextToken throw NoSuchElementException before any screen
            // opens; tokens past the fourteenth are ignored.
            StringTokenizer tkFavU = new StringTokenizer(MapPassingFav, "^");
            final String tkIdStr = tkFavU.nextToken();
            final String tkLat = tkFavU.nextToken();
            final String tkLong = tkFavU.nextToken();
            final String tkName = tkFavU.nextToken();
            final String tkComment = tkFavU.nextToken();
            final String tkType = tkFavU.nextToken();
            final String tkIcon = tkFavU.nextToken();
            final String tkUrl = tkFavU.nextToken();
            final String tkFilter = tkFavU.nextToken();
            final String tkStreet = tkFavU.nextToken();
            final String tkCity = tkFavU.nextToken();
            final String tkState = tkFavU.nextToken();
            final String tkZip = tkFavU.nextToken();
            final String tkExtras = tkFavU.nextToken();
            //
            // Go directly to the favorites activity and then call the add
            //
            Intent i = new Intent(MainActivity.this, Favorite.class );
            // All fourteen fields go into the extras under their variable names, which is how the
            // Favorite screen receives them.
            Bundle bundle1 = new Bundle();
            bundle1.putString("tkIdStr",tkIdStr);
            bundle1.putString("tkLat",tkLat);
            bundle1.putString("tkLong",tkLong);
            bundle1.putString("tkName",tkName);
            bundle1.putString("tkComment",tkComment);
            bundle1.putString("tkType",tkType);
            bundle1.putString("tkIcon",tkIcon);
            bundle1.putString("tkUrl",tkUrl);
            bundle1.putString("tkFilter",tkFilter);
            bundle1.putString("tkStreet",tkStreet);
            bundle1.putString("tkCity",tkCity);
            bundle1.putString("tkState",tkState);
            bundle1.putString("tkZip",tkZip);
            bundle1.putString("tkExtras",tkExtras);
            i.putExtras(bundle1);

            try {
                // startActivity does not wait for the new screen, so the database check and toast
                // below still run in this call. The favorites screen is opened whether or not the
                // record gets added.
                startActivity(i);
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }

            // The record is added only when checkIfExist returns true; otherwise the duplicate
            // toast is shown. As the two toasts show, true here stands for an id that is not
            // stored yet.
            if (db.checkIfExist(tkIdStr)) {
                db.addFavorite(new DatabaseHelper(tkIdStr, tkLat, tkLong,
                        tkName,tkComment,tkType,
                        tkIcon, tkUrl,tkFilter,
                        tkStreet, tkCity,tkState,
                        tkZip,tkExtras));
                // Only the adding branch closes the handler held in the db field.
                db.close();
                Toast.makeText(mContext, "Favorite added!", Toast.LENGTH_SHORT).show();
            }
            else {
                Toast.makeText(mContext, "Favorite already exists!", Toast.LENGTH_SHORT).show();
            }

        }

        @JavascriptInterface
        public void viewDetail(String MapPassingLoc){ // go to detail view
            // Same fourteen-field format and tokenizer rules as addFavorite. Nothing is stored;
            // the fields are only passed to the Detail screen.
            StringTokenizer tkViewU = new StringTokenizer(MapPassingLoc, "^");
            final String tkIdStr = tkViewU.nextToken();
            final String tkLat = tkViewU.nextToken();
            final String tkLong = tkViewU.nextToken();
            final String tkName = tkViewU.nextToken();
            final String tkComment = tkViewU.nextToken();
            final String tkType = tkViewU.nextToken();
            final String tkIcon = tkViewU.nextToken();
            final String tkUrl = tkViewU.nextToken();
            final String tkFilter = tkViewU.nextToken();
            final String tkStreet = tkViewU.nextToken();
            final String tkCity = tkViewU.nextToken();
            final String tkState = tkViewU.nextToken();
            final String tkZip = tkViewU.nextToken();
            final String tkExtras = tkViewU.nextToken();
            //
            // Go directly to the detail activity
            //
            Intent i = new Intent(MainActivity.this, Detail.class );
            Bundle bundle1 = new Bundle();
            bundle1.putString("tkIdStr",tkIdStr);
            bundle1.putString("tkLat",tkLat);
            bundle1.putString("tkLong",tkLong);
            bundle1.putString("tkName",tkName);
            bundle1.putString("tkComment",tkComment);
            bundle1.putString("tkType",tkType);
            bundle1.putString("tkIcon",tkIcon);
            bundle1.putString("tkUrl",tkUrl);
            bundle1.putString("tkFilter",tkFilter);
            bundle1.putString("tkStreet",tkStreet);
            bundle1.putString("tkCity",tkCity);
            bundle1.putString("tkState",tkState);
            bundle1.putString("tkZip",tkZip);
            bundle1.putString("tkExtras",tkExtras);
            i.putExtras(bundle1);
            try {
                startActivity(i);
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }

        }


        @JavascriptInterface
        public void viewReview(String ratStr){
            // Needs two non-empty fields, "id^name". For example, "42^Lake Site" gives cgid "42"
            // and cgname "Lake Site". With only one field, the second nextToken throws before the
            // Rating screen opens.
            StringTokenizer tkRateU = new StringTokenizer(ratStr, "^");
            final String cgid = tkRateU.nextToken();
            final String cgname = tkRateU.nextToken();
            //
            // Go directly to the ratings activity
            //
            Intent i = new Intent(MainActivity.this, Rating.class );
            Bundle bundle1 = new Bundle();
            bundle1.putString("cgid",cgid);
            bundle1.putString("cgname",cgname);
            i.putExtras(bundle1);
            try {
                startActivity(i);
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }

        }


    }


    ///////////////////////////////////////////////////////////////
    ////
    ////  Start actions on going back
    ////
    ///////////////////////////////////////////////////////////////

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer. Only when the drawer is already closed does it fall
        // through to the default handling, which finishes the activity.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onResume()
    {
        // Runs after onCreate and on every return from another screen. Each branch below depends
        // on one flag in MyUCPref. The true defaults matter only if a flag is missing, since
        // onCreate seeds all four as false when they are absent.
        super.onResume();
////////////////////////////////////////////////////////////////////////////
////
////  Start Sort of OnResume magic
////
////////////////////////////////////////////////////////////////////////////

        Context ctx1 = getApplicationContext();
        SharedPreferences prefs1 = ctx1.getSharedPreferences(mypref, Context.MODE_PRIVATE);

///////////////////////////////////////////////////////////////
////
////  Start refresh section
////
///////////////////////////////////////////////////////////////

        if (prefs1.getBoolean("refresh",true)) {
            final ProgressBar progressBar = findViewById(R.id.spin_kit);
            Sprite wanderingCubes = new WanderingCubes();
            progressBar.setIndeterminateDrawable(wanderingCubes);
            progressBar.setVisibility(ProgressBar.VISIBLE);
            final TextView loadText = findViewById(R.id.spinloading);
            loadText.setText(R.string.loadingrefresh);
            loadText.setVisibility(View.VISIBLE);

            mWebView = findViewById(R.id.activity_main_webview);
            mWebView.setVisibility(View.GONE);

            mWebView.loadUrl("file:///android_asset/www/ucmobile.html");
            // As in onCreate, the replacement client hides the spinner and shows the WebView once
            // loading finishes.
            mWebView.setWebViewClient(new GeoWebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {

                    ///////  Start loading spinner code here when page finished  ///////
                    try {
                        if (isFinishing()) {
                            return;
                        }
                        progressBar.setVisibility(View.GONE);
                        loadText.setVisibility(View.GONE);
                        mWebView.setVisibility(View.VISIBLE);

                    } catch (Exception e) {
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }

                }
            });
        }

///////////////////////////////////////////////////////////////
////
////  Start refresh to pan map section
////
///////////////////////////////////////////////////////////////

        if (prefs1.getBoolean("panmap",true)) {
            // Missing coordinates join to "^", which is still passed on. Coordinates 39.1 and
            // -98.2 give javascript:panMap('39.1^-98.2').
            String panLat = prefs1.getString("panmaplat","");
            String panLong = prefs1.getString("panmaplong","");
            String panLoc = panLat+"^"+panLong;
            try {
                // Runs panMap inside the page that is already loaded, with "lat^long" quoted as
                // one string. The flag is not cleared here, so this repeats on every resume while
                // panmap stays true.
                mWebView.loadUrl("javascript:panMap('"+panLoc+"')");
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }

        }

///////////////////////////////////////////////////////////////
////
////  Start refresh to favorites section
////
///////////////////////////////////////////////////////////////

        if (prefs1.getBoolean("favrefresh",true)) {

            // Rebuilds the favorites string for the page after the favorites list may have
            // changed, showing its own loading text while the page reloads.
            final ProgressBar progressBar = findViewById(R.id.spin_kit);
            Sprite wanderingCubes = new WanderingCubes();
            progressBar.setIndeterminateDrawable(wanderingCubes);
            progressBar.setVisibility(ProgressBar.VISIBLE);

            final TextView loadText = findViewById(R.id.spinloading);
            loadText.setText(R.string.loadingFavs);
            loadText.setVisibility(View.VISIBLE);

            mWebView = findViewById(R.id.activity_main_webview);
            mWebView.setVisibility(View.GONE);

            DatabaseHandler db = new DatabaseHandler(this);
            StringBuilder sb = new StringBuilder();

            // Same "id^lat^lng:" format as onCreate. favsStr is written and favrefresh cleared
            // before the reload, so the reloaded page reads the new list and the next resume skips
            // this branch.
            for(DatabaseHelper dbh : db.getAllFavorites()) {
                String id = dbh.getUcid();
                String lat = dbh.getUclat();
                String lng = dbh.getUclong();
                sb.append(id).append("^").append(lat).append("^").append(lng).append(":");
            }
            String favSet = sb.toString();
            SharedPreferences.Editor editor1 = prefs1.edit();
            editor1.putString("favsStr",favSet);
            editor1.putBoolean("favrefresh",false);
            editor1.apply();

            // reload repeats the WebView's current URL, whereas the refresh branch loads the start
            // page explicitly.
            mWebView.reload();
            mWebView.setWebViewClient(new GeoWebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {

                    ///////  Start loading spinner code here when page finished  ///////
                    try {
                        if (isFinishing()) {
                            return;
                        }
                        progressBar.setVisibility(View.GONE);
                        loadText.setVisibility(View.GONE);
                        mWebView.setVisibility(View.VISIBLE);

                    } catch (Exception e) {
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }

                }
            });
        }

///////////////////////////////////////////////////////////////
////
////  Start refresh reset after settings section
////
///////////////////////////////////////////////////////////////

        if (prefs1.getBoolean("aftersettings",true)) {
            // The flag is cleared before the restart. Without this, the new instance's onResume
            // would find it true and restart again without end, since onCreate only seeds it when
            // missing.
            SharedPreferences.Editor editor1 = prefs1.edit();
            editor1.putBoolean("aftersettings",false);
            editor1.apply();

            // Finishing and then starting a fresh instance makes onCreate run again, which copies
            // the current settings into MyUCPref and loads the page anew. CLEAR_TOP removes any
            // activities of this task that sit above MainActivity.
            Intent intent = new Intent(this, MainActivity.class);
            // Clear any activities above it and restart this one
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            this.finish();
            try {
                this.startActivity(intent);
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }

        }

    } // end of onResume method

    ///////////////////////////////////////////////////////////////
    ////
    ////  Start actions for buttons extent
    ////
    ////////////////////////////////////////////////////////////////

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        // Returning true makes the inflated menu show.
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each recognised item opens its screen and returns true to mark the event handled. Any
        // other id goes to the superclass.
        int id = item.getItemId();

        if (id == R.id.action_filters) {
            startActivity(new Intent(MainActivity.this, Filters.class));
            return true;
        }

        if (id == R.id.action_favorites) {
            startActivity(new Intent(MainActivity.this, Favorite.class));
            return true;
        }

        if (id == R.id.action_credits) {
            startActivity(new Intent(MainActivity.this, Credits.class));
            return true;
        }

        if (id == R.id.action_version) {
            startActivity(new Intent(MainActivity.this, Version.class));
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        // Items that open an activity return without closing the drawer.
        int id = item.getItemId();

        if (id == R.id.action_settings) {
            startActivity(new Intent(MainActivity.this, Settings.class));
            return true;
        } else if (id == R.id.action_tips) {
            startActivity(new Intent(MainActivity.this, Tips.class));
            return true;
        } else if (id == R.id.action_icons) {
            startActivity(new Intent(MainActivity.this, Icons.class));
            return true;
        } else if (id == R.id.action_contact) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            // The contact, support and submit items open a browsable link and fall through to the
            // drawer close below instead of returning early.
            intent.setData(Uri.parse("https://support.campsite-finder.example/uctic/open.php?topicId=1"));
            startActivity(intent);
        } else if (id == R.id.action_support) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setData(Uri.parse("https://support.campsite-finder.example/uctic/open.php?topicId=10"));
            startActivity(intent);
        } else if (id == R.id.action_review) {
            startActivity(new Intent(MainActivity.this, ReviewApp.class));
            return true;
        } else if (id == R.id.action_submit) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setData(Uri.parse("https://support.campsite-finder.example/uctic/open.php?topicId=20"));
            startActivity(intent);
        }

        // Reached by the three link items and by any unmatched id. The drawer closes and the event
        // is still reported as handled.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

}
