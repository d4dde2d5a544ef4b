/*
 * Stand-in for AdvancedWebView, which no registry here serves: a WebView that keeps the listener
 * and permitted host names it is given and can load a page past the cache.
 */
package im.delight.android.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;

public class AdvancedWebView extends WebView {

    public interface Listener {
        void onPageStarted(String url, Bitmap favicon);
        void onPageFinished(String url);
        void onPageError(int errorCode, String description, String failingUrl);
        void onDownloadRequested(String url, String suggestedFilename, String mimeType, long contentLength, String contentDisposition, String userAgent);
        void onExternalPageRequest(String url);
    }

    private final List<String> permittedHostnames = new ArrayList<>();
    private Listener listener;

    public AdvancedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(Activity activity, Listener listener) {
        this.listener = listener;
    }

    public void addPermittedHostname(String hostname) {
        permittedHostnames.add(hostname);
    }

    /** With preventCaching the page is fetched from the network, not from the WebView cache. */
    public void loadUrl(String url, boolean preventCaching) {
        if (preventCaching) {
            getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        }
        loadUrl(url);
    }

    /** This stand-in starts no activities of its own, so no result is ever meant for it. */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) { }
}
