/*
 * Boots the app the way a launcher tap does, with the EULA accepted, and prints the dialog's title
 * and message, the toolbar title and every visible text in the drawer layout. It checks that the
 * WebView was asked for the bundled map page. It then draws the decor view into a bitmap and
 * writes it as a PNG. Native graphics mode and the fixed 360x640 dp xhdpi qualifiers make the
 * drawing a real, sized render.
 */
package com.dalvitra.mil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Starts the app as a phone does, from the activity the manifest marks MAIN/LAUNCHER, prints what
 * its first screen shows and saves a screenshot to target/screenshots/launch.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LauncherTest {

    @Test
    public void launcherStartsTheMapScreenAndAsksForTheMapPage() throws IOException {
        MainActivity main = App.launch().get();
        // App.launch has already clicked OK, so the latest dialog is the EULA that was just
        // accepted.
        AlertDialog eula = ShadowAlertDialog.getLatestAlertDialog();
        System.out.println("EULA dialog, accepted: " + shadowOf(eula).getTitle() + ": " + shadowOf(eula).getMessage());
        System.out.println("Toolbar: " + ((Toolbar) main.findViewById(R.id.toolbar)).getTitle());
        printTexts(main.findViewById(R.id.drawer_layout));
        String page = App.lastUrl(App.webView(main));
        System.out.println("WebView loads: " + page);
        // The page is only requested, not rendered, under Robolectric, so the last loaded URL is
        // what can be checked.
        assertEquals("file:///android_asset/www/ucmobile.html", page);

        View window = main.getWindow().getDecorView();
        // Sized from the laid-out decor view; the qualifiers at the top of the class fix that
        // size.
        Bitmap screen = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(screen));
        File png = new File("target/screenshots/launch.png");
        // Creates target/screenshots on the first run; the return value is ignored because the
        // folder may already exist.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // compress returns false if the PNG could not be encoded, which fails the test rather
            // than leaving an empty file.
            assertTrue(screen.compress(Bitmap.CompressFormat.PNG, 100, out));
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    /**
     * Walks the view tree depth-first and prints non-empty TextView texts, skipping whole subtrees
     * whose root is not VISIBLE, such as the hidden rate prompt.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("Shows: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
