/*
 * Lets callers switch the floating debug icon on or off and start or stop the BOE environment.
 */
package com.bytedance.ttgame.module.debug.api;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;

/**
 * Debug tools service: the floating debug icon and the BOE environment switch.
 */
public interface IDebugService extends IModuleApi {
    void showDebugFloatIcon(boolean show);

    void startBOE();

    void stopBOE();
}
