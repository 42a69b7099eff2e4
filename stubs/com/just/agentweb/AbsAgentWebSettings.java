// Stand-in for AgentWeb's base settings (the AgentWeb library is not served by a registry here):
// takes the WebView's WebSettings and turns on JavaScript and DOM storage.
package com.just.agentweb;

import android.webkit.WebSettings;
import android.webkit.WebView;

public abstract class AbsAgentWebSettings implements IAgentWebSettings<WebSettings> {
    private WebSettings webSettings;

    /** Lets a subclass use the AgentWeb the settings are bound to. */
    protected abstract void bindAgentWebSupport(AgentWeb agentWeb);

    /**
     * Turns on only JavaScript and DOM storage, far fewer settings than AgentWeb's own base class
     * applies.
     */
    @Override
    public IAgentWebSettings toSetting(WebView webView) {
        webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        return this;
    }

    @Override
    public WebSettings getWebSettings() {
        return webSettings;
    }
}
