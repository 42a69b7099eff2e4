/*
 * Bundles the app config and the key config into one object the share SDK is given.
 */
package com.bytedance.ttgame.module.share.api.depend;

/**
 * The app's and the channels' keys the share SDK is set up with.
 */
public interface ITTShareConfig {
    ITTShareAppConfig getAppConfig();

    ITTShareKeyConfig getKeyConfig();
}
