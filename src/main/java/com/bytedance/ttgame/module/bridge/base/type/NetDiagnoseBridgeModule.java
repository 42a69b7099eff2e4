package com.bytedance.ttgame.module.bridge.base.type;

/**
 * The JS bridge module of the network diagnosis API, registered by BridgeModuleRegistry.
 */
public class NetDiagnoseBridgeModule {
}
