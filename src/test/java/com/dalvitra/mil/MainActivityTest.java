/*
 * Drives MainActivity through Robolectric and checks what a user and the map page see: the EULA on
 * a first start, preferences seeded and copied on each start, and the rate prompt counted in its
 * own "apprater" file. It also covers the `Android` bridge methods the page calls, link handling,
 * the location prompt, the flags other screens leave in "MyUCPref" for the next resume, and the
 * toolbar and drawer menus. Most tests start from App.launch, so the EULA is already accepted.
 * Robolectric gives each test fresh preferences and a fresh database, so the counts and rows here
 * start from empty.
 */
package com.dalvitra.mil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

/** The map screen, its page, the bridge and the menus. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The bundled map page that MainActivity loads into its WebView on start and on refresh.
     */
    private static final String MAP = "file:///android_asset/www/ucmobile.html";

    /**
     * The settings screen's file, which also holds the EULA acceptance flag.
     */
    private static SharedPreferences defaults() {
        return PreferenceManager.getDefaultSharedPreferences(App.context());
    }

    /**
     * The rate prompt's own file, holding the launch count, the first-launch time and the
     * dontshowagain flag.
     */
    private static SharedPreferences rater() {
        return App.context().getSharedPreferences("apprater", 0);
    }

    private static int visibility(MainActivity main, int id) {
        return main.findViewById(id).getVisibility();
    }

    @Test
    public void firstStartAsksForTheEulaThenLoadsTheMapWithSeededPreferences() {
        // A row is stored before the first start so the test can see start-up copy it into
        // favsStr.
        new DatabaseHandler(App.context()).addFavorite(new DatabaseHelper("1001", "38.8712", "-104.7301", "Pine Ridge", "c", "af", "type_af", "u", "029", "s", "c", "CO", "z", "e"));
        // Built without the launcher intent and without App.launch, so the EULA stays open for the
        // test to inspect.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        AlertDialog eula = App.eula();
        assertTrue(eula.isShowing());
        assertEquals("Campground Finder v1.7.5", shadowOf(eula).getTitle().toString());
        eula.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        App.idle();
        assertTrue(defaults().getBoolean("appeula54", false));

        assertEquals(View.VISIBLE, visibility(main, R.id.spin_kit));
        assertEquals(main.getString(R.string.loading), ((TextView) main.findViewById(R.id.spinloading)).getText().toString());
        WebView webView = App.webView(main);
        assertEquals(MAP, App.lastUrl(webView));
        // Robolectric loads no page, so the test plays the page-finished callback that swaps the
        // spinner for the WebView.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, MAP);
        assertEquals(View.GONE, visibility(main, R.id.spin_kit));
        assertEquals(View.VISIBLE, webView.getVisibility());

        SharedPreferences my = App.myPref();
        assertEquals("1", my.getString("mapzoomLevel", null));
        assertEquals("12", my.getString("breakoutLevel", null));
        assertEquals("Name", my.getString("aliasName", null));
        assertTrue(my.getBoolean("geocoderControl", false));
        // The default map centre and zoom in lat^long^zoom form, stored on a first start when
        // nothing was saved.
        assertEquals("39.8282^-98.5795^5", my.getString("MyLoc", null));
        // Each favorite becomes id^lat^long followed by ':', so one row gives
        // "1001^38.8712^-104.7301:".
        assertEquals("1001^38.8712^-104.7301:", my.getString("favsStr", null));

        defaults().edit().putString("zoomPref", "5").commit();
        App.launch();
        // The same dialog object is still the latest, so the second launch showed no new EULA.
        assertSame("accepted for this version: no second dialog", eula, ShadowAlertDialog.getLatestAlertDialog());
        // zoomPref was changed in the settings file; the relaunch copied it into mapzoomLevel, so
        // the map page reads settings only through MyUCPref.
        assertEquals("a new start copies the settings", "5", my.getString("mapzoomLevel", null));
    }

    @Test
    public void cancellingTheEulaClosesTheApp() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        App.eula().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        App.idle();
        assertTrue(main.isFinishing());
        assertFalse(defaults().getBoolean("appeula54", false));
    }

    /**
     * Stores a launch count and a first-launch time daysAgo days back; daysAgo is a long, so the
     * product stays in long arithmetic, e.g. 17 days gives 17 × 86,400,000 = 1,468,800,000 ms.
     */
    private static void launchedBefore(long launches, long daysAgo) {
        rater().edit().putLong("launch_count", launches)
                .putLong("date_firstlaunch", System.currentTimeMillis() - daysAgo * 24 * 60 * 60 * 1000).commit();
    }

    @Test
    public void ratePromptWaitsForTwentyLaunchesAndSixteenDays() {
        // 18 launches plus this one make 19, one short of 20, so the prompt stays hidden although
        // 17 days have passed.
        launchedBefore(18, 17);
        assertEquals(View.GONE, visibility(App.launch().get(), R.id.rate_container));
        assertEquals(19, rater().getLong("launch_count", 0));

        // This launch makes 20, but 15 days is under 16, so the prompt still stays hidden.
        launchedBefore(19, 15);
        assertEquals(View.GONE, visibility(App.launch().get(), R.id.rate_container));
    }

    @Test
    public void ratePromptYesThenSureOpensTheStoreAndIsNeverShownAgain() {
        // 19 plus this launch reach 20 after 17 days, so both thresholds are met and the prompt
        // shows.
        launchedBefore(19, 17);
        MainActivity main = App.launch().get();
        assertEquals(View.VISIBLE, visibility(main, R.id.rate_container));
        assertEquals(View.VISIBLE, visibility(main, R.id.nudge));

        // The prompt is a chain of panels in one container: the nudge is replaced by the rate
        // panel, and its buttons close the whole container.
        main.findViewById(R.id.btnNudgeYes).performClick();
        assertEquals(View.GONE, visibility(main, R.id.nudge));
        assertEquals(View.VISIBLE, visibility(main, R.id.rate));
        main.findViewById(R.id.btnRateSure).performClick();
        assertEquals(View.GONE, visibility(main, R.id.rate_container));
        Intent store = App.nextStarted(main);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.campsitefinder", store.getDataString());

        assertEquals(View.GONE, visibility(App.launch().get(), R.id.rate_container));
        // dontshowagain is set by Sure, so the next launch neither shows the prompt nor counts: it
        // stays at 20.
        assertEquals("the count stops", 20, rater().getLong("launch_count", 0));
    }

    @Test
    public void ratePromptNotReallyThenLaterResetsTheCount() {
        launchedBefore(19, 17);
        MainActivity main = App.launch().get();
        main.findViewById(R.id.btnNudgeNotReally).performClick();
        assertEquals(View.VISIBLE, visibility(main, R.id.feedback));
        main.findViewById(R.id.btnFeedbackLater).performClick();
        assertEquals(View.GONE, visibility(main, R.id.rate_container));
        // Later restarts the cycle: the count is set to 1 by that launch and the first-launch time
        // to 0, so the next launch counts from there.
        assertEquals(1, rater().getLong("launch_count", 0));
        assertEquals(0, rater().getLong("date_firstlaunch", -1));
        assertFalse(rater().getBoolean("dontshowagain", true));

        App.launch();
        assertEquals(2, rater().getLong("launch_count", 0));
    }

    @Test
    public void ratePromptNoThanksStopsIt() {
        launchedBefore(19, 17);
        MainActivity main = App.launch().get();
        main.findViewById(R.id.btnNudgeYes).performClick();
        main.findViewById(R.id.btnRateNoThanks).performClick();
        assertEquals(View.GONE, visibility(main, R.id.rate_container));
        // No Thanks opens no store page; it only turns the prompt off for good.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertTrue(rater().getBoolean("dontshowagain", false));
    }

    @Test
    public void bridgeShowsToastsAndSavesAndLoadsPreferences() {
        MainActivity main = App.launch().get();
        App.bridge(main, "showShortToast", "Short");
        assertEquals("Short", ShadowToast.getTextOfLatestToast());
        App.bridge(main, "showLongToast", "Long");
        assertEquals("Long", ShadowToast.getTextOfLatestToast());

        // The bridge's save and load methods take primitive parameters; App.bridge passes boxed
        // values that invoke unboxes.
        App.bridge(main, "SavePrefBoolean", "tent", false);
        assertEquals(false, App.bridge(main, "LoadPrefBoolean", "tent"));
        App.bridge(main, "SavePrefString", "MyLoc", "40.1^-99.2^7");
        assertEquals("40.1^-99.2^7", App.bridge(main, "LoadPrefString", "MyLoc"));
        App.bridge(main, "SavePrefInteger", "lastZoom", 7);
        assertEquals(7, App.bridge(main, "LoadPrefInteger", "lastZoom"));

        // Keys never saved read as false, the empty string and 0, which is what the page gets for
        // missing preferences.
        assertEquals(false, App.bridge(main, "LoadPrefBoolean", "neverSaved"));
        assertEquals("", App.bridge(main, "LoadPrefString", "neverSaved"));
        assertEquals(0, App.bridge(main, "LoadPrefInteger", "neverSaved"));
    }

    @Test
    public void bridgeAddFavoriteOpensFavoritesAndStoresTheRowOnce() {
        MainActivity main = App.launch().get();
        App.bridge(main, "addFavorite", App.ARMY);
        // Adding a favorite opens the favorites screen with the campground's id in tkIdStr.
        Intent favorites = App.started(main, Favorite.class);
        assertEquals("1002", favorites.getStringExtra("tkIdStr"));
        assertEquals("Favorite added!", ShadowToast.getTextOfLatestToast());

        // The same id a second time only shows a toast; the table keeps one row, as the size check
        // below shows.
        App.bridge(main, "addFavorite", App.ARMY);
        assertEquals("Favorite already exists!", ShadowToast.getTextOfLatestToast());
        List<DatabaseHelper> stored = new DatabaseHandler(App.context()).getAllFavorites();
        assertEquals(1, stored.size());
        assertEquals("Longleaf Lake Recreation Area", stored.get(0).getName());
        assertEquals("Cabins and tent sites", stored.get(0).getExtras());
    }

    @Test
    public void bridgeStringWithAMissingFieldStartsNothingAndStoresNothing() {
        MainActivity main = App.launch().get();
        // Empties the zip field between "NC" and the next "n"; the test expects both methods to
        // throw NoSuchElementException before starting a screen or writing a row.
        String missingZip = App.ARMY.replace("^NC^n^", "^NC^^");
        for (String method : new String[] {"addFavorite", "viewDetail"}) {
            assertThrows(NoSuchElementException.class, () -> App.bridge(main, method, missingZip));
            assertNull(shadowOf(main).getNextStartedActivity());
        }
        assertTrue(new DatabaseHandler(App.context()).getAllFavorites().isEmpty());
    }

    @Test
    public void bridgeViewDetailAndViewReviewOpenTheirScreens() {
        MainActivity main = App.launch().get();
        App.bridge(main, "viewDetail", App.ARMY);
        Intent detail = App.started(main, Detail.class);
        // '^' is escaped because split takes a regex in which a bare '^' is an anchor.
        String[] fields = App.ARMY.split("\\^");
        // The 14 extra keys in the order of the 14 fields, so field i must arrive under keys[i].
        String[] keys = {"tkIdStr", "tkLat", "tkLong", "tkName", "tkComment", "tkType", "tkIcon", "tkUrl", "tkFilter", "tkStreet", "tkCity", "tkState", "tkZip", "tkExtras"};
        for (int i = 0; i < keys.length; i++) {
            assertEquals(keys[i], fields[i], detail.getStringExtra(keys[i]));
        }

        // A review request carries only id^name.
        App.bridge(main, "viewReview", "1002^Longleaf Lake");
        Intent review = App.started(main, Rating.class);
        assertEquals("1002", review.getStringExtra("cgid"));
        assertEquals("Longleaf Lake", review.getStringExtra("cgname"));
    }

    @Test
    public void localPagesLoadInPlaceAndOtherLinksOpenOutside() {
        MainActivity main = App.launch().get();
        WebView webView = App.webView(main);
        String tips = "file:///android_asset/www/uc_tips.html";
        // The client handles every URL itself and returns true: pages under the asset www folder
        // are loaded in the same WebView with no activity started.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, tips));
        assertEquals(tips, App.lastUrl(webView));
        assertNull(shadowOf(main).getNextStartedActivity());

        // Any other URL, including an asset path that climbs out with "..", goes to an ACTION_VIEW
        // browsable intent while the WebView keeps its last page.
        for (String outside : new String[] {"https://campgrounds.example/", "file:///android_asset/../data/secret"}) {
            assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, outside));
            Intent view = App.nextStarted(main);
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertTrue(view.hasCategory(Intent.CATEGORY_BROWSABLE));
            assertEquals(tips, App.lastUrl(webView));
        }
    }

    /**
     * Records each origin the client answers and fails if it grants without allow or asks the
     * WebView to retain the answer.
     */
    private static final class Answers implements GeolocationPermissions.Callback {
        final List<String> origins = new ArrayList<>();

        @Override
        public void invoke(String origin, boolean allow, boolean retain) {
            assertTrue(allow);
            assertFalse(retain);
            origins.add(origin);
        }
    }

    @Test
    public void locationPromptAsksForThePermissionAndAGrantAnswersThePage() {
        MainActivity main = App.launch().get();
        Answers page = new Answers();
        // Without the permission the client asks the activity for fine location and holds the
        // page's callback instead of answering it.
        shadowOf(App.webView(main)).getWebChromeClient().onGeolocationPermissionsShowPrompt("file://", page);
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        assertTrue(page.origins.isEmpty());

        // Request code 1 is the code the activity used for this request; a grant answers the held
        // callback with the stored origin.
        main.onRequestPermissionsResult(1, new String[] {Manifest.permission.ACCESS_FINE_LOCATION}, new int[] {PackageManager.PERMISSION_GRANTED});
        assertEquals(List.of("file://"), page.origins);
        assertEquals("Location Permission Granted", ShadowToast.getTextOfLatestToast());

        // Once the permission is held, a new prompt is answered at once, with no request.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(App.webView(main)).getWebChromeClient().onGeolocationPermissionsShowPrompt("file://again", page);
        assertEquals("a held permission answers at once", List.of("file://", "file://again"), page.origins);
    }

    @Test
    public void aGrantAfterTheMapWasRecreatedDuringThePromptIsShownWithoutACrash() {
        ActivityController<MainActivity> controller = App.launch();
        shadowOf(App.webView(controller.get())).getWebChromeClient().onGeolocationPermissionsShowPrompt("file://", new Answers());
        // recreate replaces the activity, so the result reaches an instance that never saw the
        // prompt; the test only requires the toast and no exception.
        controller.recreate();
        controller.get().onRequestPermissionsResult(1, new String[] {Manifest.permission.ACCESS_FINE_LOCATION}, new int[] {PackageManager.PERMISSION_GRANTED});
        assertEquals("Location Permission Granted", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deniedLocationShowsAToastAndLeavesThePageUnanswered() {
        MainActivity main = App.launch().get();
        Answers page = new Answers();
        shadowOf(App.webView(main)).getWebChromeClient().onGeolocationPermissionsShowPrompt("file://", page);
        // A denial only shows the toast; the page's callback is never invoked.
        main.onRequestPermissionsResult(1, new String[] {Manifest.permission.ACCESS_FINE_LOCATION}, new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals("Check the app permissions to enable.", ShadowToast.getTextOfLatestToast());
        assertTrue(page.origins.isEmpty());
    }

    @Test
    public void backOnTheMapRefreshPansAndRebuildsFavorites() {
        ActivityController<MainActivity> controller = App.launch();
        MainActivity main = controller.get();
        WebView webView = App.webView(main);

        // Each flag is written to MyUCPref as another screen would before returning, then checked
        // on the next resume.
        App.myPref().edit().putBoolean("refresh", true).commit();
        // A pause and resume runs the activity's resume checks without recreating it.
        controller.pause().resume();
        assertEquals(MAP, App.lastUrl(webView));
        assertEquals(main.getString(R.string.loadingrefresh), ((TextView) main.findViewById(R.id.spinloading)).getText().toString());
        // Flags are cleared between steps so each resume acts on one flag only.
        App.myPref().edit().putBoolean("refresh", false).commit();

        App.myPref().edit().putBoolean("panmap", true).putString("panmaplat", "35.1408").putString("panmaplong", "-79.0063").commit();
        controller.pause().resume();
        // A pan is sent to the page as a javascript: URL carrying the stored lat^long.
        assertEquals("javascript:panMap('35.1408^-79.0063')", App.lastUrl(webView));
        App.myPref().edit().putBoolean("panmap", false).commit();

        // The favorite is added first so the rebuilt favsStr has one known row to compare.
        App.bridge(main, "addFavorite", App.ARMY);
        App.myPref().edit().putBoolean("favrefresh", true).commit();
        int reloads = shadowOf(webView).getReloadInvocations();
        controller.pause().resume();
        // favrefresh rebuilds favsStr from the table, is cleared after use, and reloads the page
        // once instead of restarting the activity.
        assertEquals("1002^35.1408^-79.0063:", App.myPref().getString("favsStr", null));
        assertFalse(App.myPref().getBoolean("favrefresh", true));
        assertEquals(reloads + 1, shadowOf(webView).getReloadInvocations());
        assertFalse(main.isFinishing());
    }

    @Test
    public void backFromSettingsRestartsTheMapOnce() {
        ActivityController<MainActivity> controller = App.launch();
        MainActivity main = controller.get();
        // aftersettings makes the next resume finish this map and start a fresh one with
        // CLEAR_TOP, clearing the flag so it happens once.
        App.myPref().edit().putBoolean("aftersettings", true).commit();
        controller.pause().resume();
        assertTrue(main.isFinishing());
        Intent restart = App.started(main, MainActivity.class);
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertFalse(App.myPref().getBoolean("aftersettings", true));
    }

    @Test
    public void optionsMenuAndDrawerOpenTheirScreensAndPages() {
        MainActivity main = App.launch().get();
        // menu and menuScreens are parallel arrays: item i must open screen i.
        int[] menu = {R.id.action_filters, R.id.action_favorites, R.id.action_credits, R.id.action_version};
        Class<?>[] menuScreens = {Filters.class, Favorite.class, Credits.class, Version.class};
        for (int i = 0; i < menu.length; i++) {
            App.menu(main, menu[i]);
            App.started(main, menuScreens[i]);
        }

        int[] drawer = {R.id.action_settings, R.id.action_tips, R.id.action_icons, R.id.action_review};
        Class<?>[] drawerScreens = {Settings.class, Tips.class, Icons.class, ReviewApp.class};
        for (int i = 0; i < drawer.length; i++) {
            App.drawer(main, drawer[i]);
            App.started(main, drawerScreens[i]);
        }

        DrawerLayout drawerLayout = main.findViewById(R.id.drawer_layout);
        // These drawer items open web pages whose URLs end with their topicId instead of screens.
        int[] pages = {R.id.action_contact, R.id.action_support, R.id.action_submit};
        String[] topics = {"topicId=1", "topicId=10", "topicId=20"};
        for (int i = 0; i < pages.length; i++) {
            // Opened without animation so the drawer is open at once before the item runs.
            drawerLayout.openDrawer(GravityCompat.START, false);
            App.drawer(main, pages[i]);
            // Closing the drawer is animated, so frames are run before asserting it is closed.
            App.runFrames(main);
            Intent page = App.nextStarted(main);
            assertEquals(Intent.ACTION_VIEW, page.getAction());
            assertTrue(page.getDataString(), page.getDataString().endsWith(topics[i]));
            assertFalse(drawerLayout.isDrawerOpen(GravityCompat.START));
        }
    }

    @Test
    public void backClosesAnOpenDrawerBeforeLeaving() {
        MainActivity main = App.launch().get();
        DrawerLayout drawerLayout = main.findViewById(R.id.drawer_layout);
        drawerLayout.openDrawer(GravityCompat.START, false);
        // The first back only closes the open drawer; the second finishes the activity.
        main.onBackPressed();
        App.runFrames(main);
        assertFalse(drawerLayout.isDrawerOpen(GravityCompat.START));
        assertFalse(main.isFinishing());

        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
