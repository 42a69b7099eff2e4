package com.bytedance.ttgame.core;

/**
 * The SDK's configuration, read from the "app" object of assets/config.json.
 */
public class SdkConfig {
}
