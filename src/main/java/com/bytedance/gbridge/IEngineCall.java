package com.bytedance.gbridge;

/**
 * Sends data to the Engine
 */
public interface IEngineCall {
    /**
     * Call the Engine with the given data
     *
     * @param data data sent to the Engine
     */
    void callEngine(String data);
}
