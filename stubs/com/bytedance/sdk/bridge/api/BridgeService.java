// Stand-in for the maker's JS bridge library (not served by any registry): host-side bridge hooks.
package com.bytedance.sdk.bridge.api;

import bridge.wrapper_jsbridge.BridgeSwitchConfig;

/** Hooks the host provides to the bridge (found through ServiceLocator). */
public interface BridgeService {
    /** The bridge configuration, or null for the default one. */
    BridgeSwitchConfig initBridgeConfig();

    void reportErrorInfo(String tag, String message);
}
