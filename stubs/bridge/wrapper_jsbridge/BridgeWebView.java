// Stand-in for the maker's JS bridge library (not served by any registry): a web view the bridge talks to.
package bridge.wrapper_jsbridge;

import android.app.Activity;

/** A web view as the bridge sees it (WebViewWrapper adapts android.webkit.WebView). */
public interface BridgeWebView {
    Activity getActivity();

    String getUrl();

    void loadUrl(String url);

    /** callback: an android.webkit.ValueCallback for the script's result, or null. */
    void evaluateJavascript(String script, Object callback);

    void addJavascriptInterface(Object bridgeObject, String name);
}
