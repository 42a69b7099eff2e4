// Stand-in for AgentWeb's settings interface (the AgentWeb library is not served by a registry
// here): applies the SDK's settings to a WebView and hands back its WebSettings.
package com.just.agentweb;

import android.webkit.WebSettings;
import android.webkit.WebView;

public interface IAgentWebSettings<T extends WebSettings> {

    IAgentWebSettings toSetting(WebView webView);

    T getWebSettings();
}
