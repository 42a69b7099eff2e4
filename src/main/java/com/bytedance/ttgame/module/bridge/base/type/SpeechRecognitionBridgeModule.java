/*
 * JS bridge module for speech recognition that attaches itself to a web view through
 * BridgeManager.INSTANCE.
 */
package com.bytedance.ttgame.module.bridge.base.type;

import android.webkit.WebView;

import bridge.wrapper_jsbridge.BridgeManager;

/**
 * The JS bridge module of the speech recognition API, registered by BridgeModuleRegistry.
 */
public class SpeechRecognitionBridgeModule {

    /** Serves the pages of this web view too. */
    public void setWebView(WebView webView) {
        BridgeManager.INSTANCE.attachModule(this, webView);
    }
}
