/*
 * Opens each screen around the map the way the app does, through the toolbar, the drawer or a
 * bridge call followed with the intent MainActivity started, and checks what the screen shows and
 * which intents or stored flags its controls produce. Filters are checked box by box against
 * MyUCPref. Favorites and detail are fed the sample campgrounds from App and their rows and
 * buttons are inspected. Reviews, version, settings and the web-page screens are checked for their
 * URLs and values. Campground strings use the same '^' format the map page sends, and each test
 * starts with empty preferences and an empty favorites table.
 */
package com.dalvitra.mil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The screens around the map, started as the app starts them. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * Reads a TextView under any view, so one helper serves list rows and whole screens.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Searches the decor view so views outside the content area are found too.
     */
    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /**
     * Takes the next started intent and requires it to be ACTION_VIEW, as every web, map and store
     * link here is.
     */
    private static Intent viewIntent(Activity from) {
        Intent intent = App.nextStarted(from);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent;
    }

    /**
     * Each call launches a new map and a new Filters screen, which reads its boxes back from
     * MyUCPref.
     */
    private static Filters openFilters() {
        MainActivity main = App.launch().get();
        App.menu(main, R.id.action_filters);
        return App.follow(main, Filters.class);
    }

    /**
     * Collects the CheckBox children of the column holding cbTent, in layout order, skipping any
     * other view in that column.
     */
    private static List<CheckBox> boxes(Filters filters) {
        List<CheckBox> boxes = new ArrayList<>();
        ViewGroup column = (ViewGroup) filters.findViewById(R.id.cbTent).getParent();
        for (int i = 0; i < column.getChildCount(); i++) {
            if (column.getChildAt(i) instanceof CheckBox) {
                boxes.add((CheckBox) column.getChildAt(i));
            }
        }
        return boxes;
    }

    @Test
    public void everyFilterBoxStoresItsTapUnderTheKeyItShows() {
        Filters filters = openFilters();
        List<CheckBox> boxes = boxes(filters);
        // The column is expected to hold 59 boxes, so a box added or moved to another parent
        // changes this count.
        assertEquals(59, boxes.size());
        for (CheckBox box : boxes) {
            // A copy of the map is kept so the comparison below sees the values from before the
            // click.
            Map<String, ?> before = new HashMap<>(App.myPref().getAll());
            box.performClick();
            Map<String, ?> after = App.myPref().getAll();
            List<String> changed = new ArrayList<>();
            for (String key : after.keySet()) {
                // A key absent before compares against null, so a key written for the first time
                // also counts as changed.
                if (!after.get(key).equals(before.get(key))) {
                    changed.add(key);
                }
            }
            // Each tap must change exactly one key, and its value must equal the box's new checked
            // state; a box writing two keys or none fails with its label.
            assertEquals(box.getText() + " changed " + changed, 1, changed.size());
            assertEquals(box.isChecked(), after.get(changed.get(0)));
        }

        // A new Filters screen must show every box as the taps left it, compared position by
        // position.
        List<CheckBox> reopened = boxes(openFilters());
        for (int i = 0; i < boxes.size(); i++) {
            assertEquals(boxes.get(i).getText().toString(), boxes.get(i).isChecked(), reopened.get(i).isChecked());
        }
    }

    @Test
    public void filterAndShowAllStoreTheirFlagsAndReturnToTheMap() {
        Filters filters = openFilters();
        filters.findViewById(R.id.filterShowAll).performClick();
        assertTrue(App.myPref().getBoolean("filterShowAllCgs", false));
        App.started(filters, MainActivity.class);

        // refresh is reset so the next check shows that Filter sets it itself.
        App.myPref().edit().putBoolean("refresh", false).commit();
        filters.findViewById(R.id.filterType).performClick();
        assertFalse(App.myPref().getBoolean("filterShowAllCgs", true));
        assertTrue(App.myPref().getBoolean("refresh", false));
        // The refresh flag is also passed to the map as the string extra "true".
        assertEquals("true", App.nextStarted(filters).getStringExtra("refresh"));
    }

    @Test
    public void resetStoresItsValuesOverTheTappedBoxes() {
        Filters filters = openFilters();
        // Boxes on both sides are tapped first so reset must write each key whatever the tap
        // stored.
        filters.findViewById(R.id.cbGolf).performClick();
        filters.findViewById(R.id.cbOneStar).performClick();
        filters.findViewById(R.id.cbFee0).performClick();
        filters.findViewById(R.id.cbTent).performClick();
        filters.findViewById(R.id.filterShowAll).performClick();

        filters.findViewById(R.id.filterReset).performClick();
        SharedPreferences my = App.myPref();
        assertFalse(my.getBoolean("golf", true));
        assertFalse(my.getBoolean("onestar", true));
        assertTrue(my.getBoolean("fee0", false));
        assertTrue(my.getBoolean("tent", false));
        // cb12000 is untapped here; reset still stores true for it.
        assertTrue(my.getBoolean("cb12000", false));
        assertFalse(my.getBoolean("filterShowAllCgs", true));
        assertTrue(my.getBoolean("refresh", false));
        // Reset writes only preferences, so the tapped box still shows checked until the screen is
        // opened again.
        assertTrue("the boxes keep their taps until reopened", ((CheckBox) filters.findViewById(R.id.cbGolf)).isChecked());
    }

    /**
     * Each addFavorite starts the favorites screen; draining that intent here leaves the menu's
     * intent as the one follow takes.
     */
    private static Favorite openFavorites(String... campgrounds) {
        MainActivity main = App.launch().get();
        for (String campground : campgrounds) {
            App.bridge(main, "addFavorite", campground);
            App.nextStarted(main);
        }
        App.menu(main, R.id.action_favorites);
        Favorite favorites = App.follow(main, Favorite.class);
        // A ListView in Robolectric has no child rows until they are populated, so getChildAt
        // would return null without this.
        shadowOf((ListView) favorites.findViewById(R.id.mainList)).populateItems();
        return favorites;
    }

    private static View row(Favorite favorites, int position) {
        return ((ListView) favorites.findViewById(R.id.mainList)).getChildAt(position);
    }

    @Test
    public void favoriteRowShowsItsCampgroundAndOpensItsPages() {
        Favorite favorites = openFavorites(App.CANADA, App.ARMY);
        View army = row(favorites, 0);
        // Sorted by state, the NC campground comes before the ON one even though it was added
        // second.
        assertEquals("rows sorted by state", "Longleaf Lake Recreation Area", text(army, R.id.textName));
        assertEquals("US Army", text(army, R.id.textType));
        assertNotNull(((ImageView) army.findViewById(R.id.imageView)).getDrawable());
        // The filter codes in the campground string are shown as named amenities and activities.
        assertEquals("Amenities: Equipment rentals, Camp store\nActivities: Fishing, Swimming, Power Boating, Non-power boating", text(army, R.id.textFilter));

        army.findViewById(R.id.buttonDirection).performClick();
        assertEquals("http://maps.google.com/?daddr=35.1408,-79.0063", viewIntent(favorites).getDataString());
        army.findViewById(R.id.buttonUrl).performClick();
        assertEquals("https://longleaf.example/lake", viewIntent(favorites).getDataString());
        army.findViewById(R.id.buttonCall).performClick();
        Intent dial = App.nextStarted(favorites);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The number is taken from the "Tel:" part of the comment with its dashes removed:
        // "555-010-1002" dials 5550101002.
        assertEquals("tel:5550101002", dial.getDataString());
        army.findViewById(R.id.buttonWeather).performClick();
        assertEquals("http://mobile.weather.gov/index.php?lat=35.1408&lon=-79.0063", viewIntent(favorites).getDataString());
        army.findViewById(R.id.buttonIsearch).performClick();
        assertTrue(viewIntent(favorites).getData().getQueryParameter("q").startsWith("Longleaf Lake Recreation Area, Sandy Hill, NC"));
        army.findViewById(R.id.buttonRating).performClick();
        Intent reviews = App.started(favorites, Rating.class);
        assertEquals("1002", reviews.getStringExtra("cgid"));

        army.findViewById(R.id.buttonLocate).performClick();
        // Locate leaves panmap and the coordinates for the map's next resume to pan to.
        assertTrue(App.myPref().getBoolean("panmap", false));
        assertEquals("35.1408", App.myPref().getString("panmaplat", null));
        assertEquals("-79.0063", App.myPref().getString("panmaplong", null));
        App.started(favorites, MainActivity.class);
    }

    @Test
    public void favoriteWithoutWebsiteOrPhoneToastsAndAProvinceGetsWorldWeather() {
        Favorite favorites = openFavorites(App.CANADA);
        View canada = row(favorites, 0);
        assertEquals("Miscellaneous", text(canada, R.id.textType));
        canada.findViewById(R.id.buttonUrl).performClick();
        assertEquals("Website does not exist for this campground.", ShadowToast.getTextOfLatestToast());
        canada.findViewById(R.id.buttonCall).performClick();
        assertEquals("Phone number does not exist for this campground.", ShadowToast.getTextOfLatestToast());
        // Neither missing field starts an activity; each only shows a toast.
        assertEquals(null, shadowOf(favorites).getNextStartedActivity());

        canada.findViewById(R.id.buttonWeather).performClick();
        // A province instead of a US state sends weather to the worldwide service with lat,long in
        // q.
        assertEquals("http://www.worldweatheronline.com/v2/weather.aspx?q=45.4215,-75.6972", viewIntent(favorites).getDataString());
    }

    @Test
    public void favoriteCommentEndingAtItsPhoneLabelOrWithATownUnspacedStillDialsAndSearches() {
        // The comment ends right after "Tel:" and has no space after "Nearest town:", which are
        // the edge cases for the dial and search text.
        Favorite favorites = openFavorites("1007^44.0489^-71.6854^Notch Brook Camp^Nearest town:Lincoln, Tel:^cg^type_cg^n^029^n^Lincoln^NH^n^Tent sites");
        View notch = row(favorites, 0);
        notch.findViewById(R.id.buttonCall).performClick();
        // With nothing after the label the dial URI is only "tel:".
        assertEquals("tel:", App.nextStarted(favorites).getDataString());
        notch.findViewById(R.id.buttonIsearch).performClick();
        assertTrue(viewIntent(favorites).getData().getQueryParameter("q").startsWith("Notch Brook Camp, Lincoln"));
    }

    @Test
    public void deleteRemovesTheRightFavoriteFromTableAndList() {
        Favorite favorites = openFavorites(App.CANADA, App.ARMY);
        // Row 0 is the NC campground (rows sorted by state), so deleting it must leave 1006 in
        // both the table and the list.
        row(favorites, 0).findViewById(R.id.buttonDelete).performClick();
        assertEquals("Campground removed!", ShadowToast.getTextOfLatestToast());
        List<DatabaseHelper> stored = new DatabaseHandler(App.context()).getAllFavorites();
        assertEquals(1, stored.size());
        assertEquals("1006", stored.get(0).getUcid());
        ListView list = favorites.findViewById(R.id.mainList);
        assertEquals(1, list.getAdapter().getCount());
        // The list's rows are rebuilt by the adapter change, so they are populated again before
        // reading row 0.
        shadowOf(list).populateItems();
        assertEquals("Maple Bend Training Area Camp", text(row(favorites, 0), R.id.textName));
    }

    @Test
    public void favoritesRefreshAndUpReturnToTheMap() {
        Favorite favorites = openFavorites();
        favorites.findViewById(R.id.favRefresh).performClick();
        Intent refresh = App.started(favorites, MainActivity.class);
        // Refresh starts a new map with CLEAR_TASK set.
        assertTrue((refresh.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);

        App.myPref().edit().putBoolean("aftersettings", true).commit();
        // Up goes back to the map, finishes favorites and clears the aftersettings flag set just
        // before.
        assertTrue(favorites.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        App.started(favorites, MainActivity.class);
        assertTrue(favorites.isFinishing());
        assertFalse(App.myPref().getBoolean("aftersettings", true));
    }

    private static Detail openDetail(String campground) {
        MainActivity main = App.launch().get();
        App.bridge(main, "viewDetail", campground);
        return App.follow(main, Detail.class);
    }

    @Test
    public void detailShowsTheCampgroundAndOpensItsPages() {
        Detail detail = openDetail(App.ARMY);
        assertEquals("Longleaf Lake Recreation Area", text(detail, R.id.textName));
        assertEquals("US Army", text(detail, R.id.textType));
        // The street field "n" is left out, leaving "city, state".
        assertEquals("Sandy Hill, NC", text(detail, R.id.textStreet));
        // The comment is shown split at its commas, each part on its own line and keeping its
        // leading space.
        assertEquals(" Tel: 555-010-1002\n Nearest town: Sandy Hill\n State: NC\n", text(detail, R.id.textComment));
        assertEquals("Amenities: Equipment rentals, Camp store\nActivities: Fishing, Swimming, Power Boating, Non-power boating", text(detail, R.id.textFilter));
        assertNotNull(((ImageView) detail.findViewById(R.id.imageView)).getDrawable());

        detail.findViewById(R.id.buttonPhone).performClick();
        assertEquals("tel:5550101002", App.nextStarted(detail).getDataString());
        detail.findViewById(R.id.buttonDirection).performClick();
        assertEquals("http://maps.google.com/?daddr=35.1408,-79.0063", viewIntent(detail).getDataString());
        detail.findViewById(R.id.buttonWeather).performClick();
        assertEquals("http://mobile.weather.gov/index.php?lat=35.1408&lon=-79.0063", viewIntent(detail).getDataString());
        detail.findViewById(R.id.buttonIsearch).performClick();
        assertTrue(viewIntent(detail).getData().getQueryParameter("q").startsWith("Longleaf Lake Recreation Area, Sandy Hill, NC"));
        detail.findViewById(R.id.buttonUrl).performClick();
        assertEquals("https://longleaf.example/lake", viewIntent(detail).getDataString());
        detail.findViewById(R.id.buttonRating).performClick();
        Intent reviews = App.started(detail, Rating.class);
        assertEquals("Longleaf Lake Recreation Area", reviews.getStringExtra("cgname"));

        // The first tap stores the campground and opens favorites; the second finds the id and
        // only toasts.
        detail.findViewById(R.id.buttonFavorite).performClick();
        assertEquals("Favorite added!", ShadowToast.getTextOfLatestToast());
        App.started(detail, Favorite.class);
        detail.findViewById(R.id.buttonFavorite).performClick();
        assertEquals("Favorite already exists!", ShadowToast.getTextOfLatestToast());
        assertEquals(1, new DatabaseHandler(App.context()).getAllFavorites().size());
    }

    @Test
    public void detailAddressLeavesOutMissingParts() {
        String full = "1001^38.8712^-104.7301^Pine Ridge FamCamp^Nearest town: Cedar Falls^af^type_af^n^037^100 Ridge Rd^Cedar Falls^CO^80901^RV sites";
        // With street, city, state and zip all present the street gets its own line: street, then
        // "city, state, zip".
        assertEquals("100 Ridge Rd\nCedar Falls, CO, 80901", text(openDetail(full), R.id.textStreet));
        String stateOnly = "1003^41.5532^-70.6159^Harbor Point^Nearest town: Gull Cove^cg^type_cg^n^040^n^n^MA^n^Tent sites";
        Detail detail = openDetail(stateOnly);
        // With street, city and zip all "n", the address is empty even though a state is present.
        assertEquals("", text(detail, R.id.textStreet));
        assertEquals("US Coast Guard", text(detail, R.id.textType));
        assertEquals("Activities: Swimming", text(detail, R.id.textFilter));
    }

    @Test
    public void detailWithoutWebsiteOrPhoneToastsAndAProvinceGetsWorldWeather() {
        Detail detail = openDetail(App.CANADA);
        detail.findViewById(R.id.buttonUrl).performClick();
        assertEquals("URL does not exist for this campground.", ShadowToast.getTextOfLatestToast());
        detail.findViewById(R.id.buttonPhone).performClick();
        assertEquals("Phone number does not exist for this campground.", ShadowToast.getTextOfLatestToast());
        detail.findViewById(R.id.buttonWeather).performClick();
        assertEquals("http://www.worldweatheronline.com/v2/weather.aspx?q=45.4215,-75.6972", viewIntent(detail).getDataString());
    }

    private static Rating openReviews() {
        MainActivity main = App.launch().get();
        App.bridge(main, "viewReview", "1002^Longleaf Lake");
        return App.follow(main, Rating.class);
    }

    @Test
    public void reviewsShowTheNameAndLoadTheReviewPageWithFallbackAliases() {
        Rating rating = openReviews();
        assertEquals("Longleaf Lake", text(rating, R.id.cgName));
        assertEquals(View.GONE, rating.findViewById(R.id.ratingLayout).getVisibility());
        WebView page = rating.findViewById(R.id.action_rating);
        // With no aliases saved in the settings file the page gets the fallback words Name and
        // Email, and the rating layout stays hidden.
        assertEquals("https://reviews.example/ucr/rate.php?key=YOUR_API_KEY&id=1002&name=Name&email=Email", App.lastUrl(page));

        // Any load error swaps in the bundled error page.
        shadowOf(page).getWebViewClient().onReceivedError(page, -2, "offline", App.lastUrl(page));
        assertEquals("file:///android_asset/www/error.html", App.lastUrl(page));
    }

    @Test
    public void reviewsSendTheSavedAliases() {
        PreferenceManager.getDefaultSharedPreferences(App.context()).edit()
                .putString("aliasName", "Jo Camper").putString("aliasEmail", "jo@example.com").commit();
        WebView page = openReviews().findViewById(R.id.action_rating);
        // The aliases are percent-encoded in the URL: the space becomes %20 and the '@' %40.
        assertTrue(App.lastUrl(page).endsWith("&id=1002&name=Jo%20Camper&email=jo%40example.com"));
    }

    @Test
    public void rateAndReviewOpensSupportAndStorePages() {
        MainActivity main = App.launch().get();
        App.drawer(main, R.id.action_review);
        ReviewApp review = App.follow(main, ReviewApp.class);
        review.findViewById(R.id.btnSupport).performClick();
        assertEquals("https://support.campsite-help.example/uctic/open.php?topicId=10", viewIntent(review).getDataString());
        review.findViewById(R.id.btnLeaveReview).performClick();
        assertEquals("http://play.google.com/store/apps/details?id=com.dalvitra.mil", viewIntent(review).getDataString());
    }

    @Test
    public void versionShowsAndroidAndAppVersions() {
        MainActivity main = App.launch().get();
        App.menu(main, R.id.action_version);
        Version version = App.follow(main, Version.class);
        // These values come from the Android build Robolectric runs on; the app version is checked
        // against 1.7.5.
        assertEquals("Un-Determined", text(version, R.id.androidCodeName));
        assertEquals("15.0", text(version, R.id.androidCodeRelease));
        assertEquals("35", text(version, R.id.androidApiLevel));
        assertEquals("1.7.5", text(version, R.id.appVersion));
    }

    @Test
    public void settingsListTheTenKeysAndUpRestartsTheMapWithThem() {
        MainActivity main = App.launch().get();
        App.drawer(main, R.id.action_settings);
        Settings settings = App.follow(main, Settings.class);
        assertEquals("Settings", settings.getSupportActionBar().getTitle().toString());
        // The settings list is a framework PreferenceFragment placed in the content frame, so it
        // is found through getFragmentManager.
        PreferenceFragment list = (PreferenceFragment) settings.getFragmentManager().findFragmentById(android.R.id.content);
        for (String key : new String[] {"zoomPref", "markerBreakout", "setTiles", "hideLayers", "followMe", "geocoderControl", "stepZoomControl", "locatorControl", "aliasName", "aliasEmail"}) {
            assertNotNull(key, list.findPreference(key));
        }

        // Up sets aftersettings, which the new map's resume handles, and returns to the map with
        // CLEAR_TOP.
        assertTrue(settings.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        assertTrue(App.myPref().getBoolean("aftersettings", false));
        Intent back = App.started(settings, MainActivity.class);
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(settings.isFinishing());
    }

    @Test
    public void creditsIconsAndTipsLoadTheirPagesAtTheFontSize() {
        MainActivity main = App.launch().get();
        App.menu(main, R.id.action_credits);
        Credits credits = App.follow(main, Credits.class);
        App.drawer(main, R.id.action_icons);
        Icons icons = App.follow(main, Icons.class);
        App.drawer(main, R.id.action_tips);
        Tips tips = App.follow(main, Tips.class);

        // Each row lists a screen, the id of its WebView and its page name under the asset www
        // folder.
        Object[][] pages = {{credits, R.id.action_credits, "uc_credits"}, {icons, R.id.action_icons, "uc_icons"}, {tips, R.id.action_tips, "uc_tips"}};
        for (Object[] page : pages) {
            WebView webView = ((Activity) page[0]).findViewById((Integer) page[1]);
            assertEquals("file:///android_asset/www/" + page[2] + ".html", App.lastUrl(webView));
            // Each page screen sets the WebView's default font size to 16.
            assertEquals(16, webView.getSettings().getDefaultFontSize());
        }
    }
}
