/*
 * Single entry point for crash protection; the implementation ignores repeated calls.
 */
package com.bytedance.ttgame.module.godzilla.api;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;

/**
 * Crash protection: started once the SDK has initialised.
 */
public interface IGodzillaService extends IModuleApi {
    void start();
}
