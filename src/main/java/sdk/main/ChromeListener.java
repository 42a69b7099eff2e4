/*
 * Callbacks from the web chrome client to its fragment: the title together with the WebView it
 * came from, and the load progress.
 */
package sdk.main;

import android.webkit.WebView;

/**
 * What the web screen's chrome client reports to its fragment: the page's title and load progress.
 */
public interface ChromeListener {

    void setTitleText(WebView webView, String title);

    void setProgress(int progress);
}
