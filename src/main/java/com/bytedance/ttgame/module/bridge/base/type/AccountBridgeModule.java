package com.bytedance.ttgame.module.bridge.base.type;

/**
 * The JS bridge module of the account API, registered by BridgeModuleRegistry.
 */
public class AccountBridgeModule {
}
