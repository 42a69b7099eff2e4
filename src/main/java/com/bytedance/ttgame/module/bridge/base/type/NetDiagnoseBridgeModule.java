package com.bytedance.ttgame.module.bridge.base.type;

import android.webkit.WebView;

import bridge.wrapper_jsbridge.BridgeManager;

/**
 * The JS bridge module of the network diagnosis API, registered by BridgeModuleRegistry.
 */
public class NetDiagnoseBridgeModule {

    /** Serves the pages of this web view too. */
    public void setWebView(WebView webView) {
        BridgeManager.INSTANCE.attachModule(this, webView);
    }
}
