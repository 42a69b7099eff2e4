/*
 * A single void callback per URL; implementers choose what each URL triggers.
 */
package sdk.main;

import android.webkit.WebView;

/**
 * The web screen's fragment as BasicWebViewClient sees it: each URL the page goes to is handed to
 * it first.
 */
public interface FragmentHost {

    void shouldOverrideUrl(WebView view, String url);
}
