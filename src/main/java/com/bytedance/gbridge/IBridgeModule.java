package com.bytedance.gbridge;

/**
 * Modules report their tunnel so the bridge can tell which tunnel they belong to.
 */
public interface IBridgeModule {
    /**
     * Get tunnel token
     * @return tunnel token
     */
    String getBridgeTunnel();
}
