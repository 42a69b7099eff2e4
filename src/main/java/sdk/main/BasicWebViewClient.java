/*
 * The web screen's client. Bridge-scheme URLs go to BridgeService, and every other URL is reported
 * to the fragment host and then loaded by the WebView.
 */
package sdk.main;

import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.bytedance.ttgame.module.bridge.base.BridgeService;
import com.just.agentweb.WebViewClient;

/**
 * The web screen's client: a navigation to the JS bridge's scheme is a bridge call; any other URL
 * is shown to the fragment (its flags, invalid URLs) and then loaded.
 */
public class BasicWebViewClient extends WebViewClient {
    private FragmentHost fragmentHost;

    public void setFragmentHost(FragmentHost fragmentHost) {
        this.fragmentHost = fragmentHost;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // Only the WebResourceRequest overload is overridden, and Android calls it from API 24 on.
        String url = request.getUrl().toString();
        if (BridgeService.INSTANCE.canHandleUrl(url)) {
            // A bridge URL never reaches the fragment host; whether the load is cancelled is what
            // delegateMessage returns.
            return BridgeService.INSTANCE.delegateMessage(view, url);
        }
        if (fragmentHost != null) {
            // The host is only told of the URL; loading goes on either way.
            fragmentHost.shouldOverrideUrl(view, url);
        }
        // false lets the WebView load the URL itself.
        return false;
    }
}
