/*
 * Shared helpers for the Robolectric tests: they start MainActivity from the launcher intent, get
 * past the EULA, run the main looper, and reach the activity's WebView, its `Android` bridge
 * object and its menus. Screens are followed by taking the intent the previous activity started
 * and building a real activity from it. Campgrounds are passed around as '^'-joined strings in the
 * bridge's format. Preferences live in the shared "MyUCPref" file, which the tests read and write
 * directly.
 */
package com.dalvitra.mil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.navigation.NavigationView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.time.Duration;

/** Starts the app as a user does (launcher, EULA accepted) and follows it from screen to screen. */
final class App {

    /** A campground as the map page hands it to the bridge: 14 fields joined by '^'. */
    static final String ARMY = "1002^35.1408^-79.0063^Longleaf Lake Recreation Area^Tel: 555-010-1002, Nearest town: Sandy Hill, State: NC^ar^type_ar^https://longleaf.example/lake^028,031,039,040,041,045^n^Sandy Hill^NC^n^Cabins and tent sites";
    /**
     * A second sample with no phone in its comment, "n" for its website and a province instead of
     * a US state, so tests can cover the screens' fallback paths.
     */
    static final String CANADA = "1006^45.4215^-75.6972^Maple Bend Training Area Camp^Nearest town: Riverside, Province: ON^misc^type_misc^n^037,038,042,048^5 Bend Rd^Riverside^ON^n^Dispersed sites";

    private App() { }

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * The same preferences file the app and its bridge use, so a test can set flags before a
     * resume and check what a screen stored.
     */
    static SharedPreferences myPref() {
        return context().getSharedPreferences("MyUCPref", Context.MODE_PRIVATE);
    }

    /** Starts MainActivity from the launcher intent and accepts the EULA when its dialog shows. */
    static ActivityController<MainActivity> launch() {
        Intent launcher = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
        // setup() takes the activity through create, start, resume and visible, so the EULA dialog
        // exists by the time the next line looks for it.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, launcher).setup();
        AlertDialog eula = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog only shows on a first start for this version, so after an earlier acceptance
        // there may be nothing to click.
        if (eula != null && eula.isShowing()) {
            eula.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        idle();
        return main;
    }

    static AlertDialog eula() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull("the EULA dialog", dialog);
        return dialog;
    }

    static void idle() {
        // Runs the main-thread tasks queued so far, such as work posted by a click, before the
        // test asserts on the results.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs a second of frames, drawing the window as a screen would, so animations finish. */
    static void runFrames(Activity activity) {
        View window = activity.getWindow().getDecorView();
        // The bitmap matches the decor view's laid-out size, so every draw renders the whole
        // window.
        Canvas canvas = new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888));
        // 60 steps of 20 ms each advance the looper clock by 1.2 s, drawing after each step so
        // animations driven by draw calls can progress.
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            window.draw(canvas);
        }
    }

    static WebView webView(MainActivity main) {
        return main.findViewById(R.id.activity_main_webview);
    }

    static String lastUrl(WebView webView) {
        return shadowOf(webView).getLastLoadedUrl();
    }

    /** Calls a method of the `Android` bridge object that MainActivity handed to its WebView. */
    static Object bridge(MainActivity main, String name, Object... args) {
        Object bridge = shadowOf(webView(main)).getJavascriptInterface("Android");
        for (Method method : bridge.getClass().getDeclaredMethods()) {
            // Methods are matched by name and argument count only, so boxed arguments such as
            // Boolean or Integer are unboxed by invoke into primitive parameters.
            if (method.getName().equals(name) && method.getParameterCount() == args.length) {
                method.setAccessible(true);
                try {
                    return method.invoke(bridge, args);
                } catch (InvocationTargetException e) {
                    // Rethrows what the bridge method itself threw, so a test can assert on that
                    // exception type, for example NoSuchElementException.
                    throw (RuntimeException) e.getCause();
                } catch (IllegalAccessException e) {
                    throw new AssertionError(e);
                }
            }
        }
        throw new AssertionError("no bridge method " + name);
    }

    static void menu(MainActivity main, int itemId) {
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        // Runs the item's action as a tap would, without opening the overflow menu.
        toolbar.getMenu().performIdentifierAction(itemId, 0);
    }

    static void drawer(MainActivity main, int itemId) {
        NavigationView navigation = main.findViewById(R.id.nav_view);
        navigation.getMenu().performIdentifierAction(itemId, 0);
    }

    static Intent nextStarted(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("a started activity", intent);
        return intent;
    }

    /** The intent `from` just started, checked to open `screen`. */
    static Intent started(Activity from, Class<?> screen) {
        Intent intent = nextStarted(from);
        // Compares class names because the intent carries a ComponentName, not a Class.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Starts the screen that `from` just asked for, with the intent it used. */
    static <T extends Activity> T follow(Activity from, Class<T> screen) {
        Intent intent = started(from, screen);
        // Builds the target screen with the exact intent the caller started, so it sees the same
        // extras the app passed.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }
}
