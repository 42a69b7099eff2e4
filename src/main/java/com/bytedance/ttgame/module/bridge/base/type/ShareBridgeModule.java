package com.bytedance.ttgame.module.bridge.base.type;

/**
 * The JS bridge module of the share API, registered by BridgeModuleRegistry.
 */
public class ShareBridgeModule {
}
