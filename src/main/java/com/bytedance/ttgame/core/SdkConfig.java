package com.bytedance.ttgame.core;

import org.json.JSONObject;

/**
 * The SDK's configuration, read from the "app" object of assets/config.json.
 */
public class SdkConfig {
    /** The whole "app" object as read; modules read their own keys from it. */
    public JSONObject rawConfig;
}
