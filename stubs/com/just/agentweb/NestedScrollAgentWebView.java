// Stand-in for AgentWeb's nested-scrolling WebView (the AgentWeb library is not served by a
// registry here): the platform WebView.
package com.just.agentweb;

import android.content.Context;
import android.webkit.WebView;

/**
 * A plain WebView here, unlike AgentWeb's class, which supports nested scrolling.
 */
public class NestedScrollAgentWebView extends WebView {
    public NestedScrollAgentWebView(Context context) {
        super(context);
    }
}
