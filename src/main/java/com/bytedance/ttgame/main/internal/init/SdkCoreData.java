/*
 * Exposes one eagerly created instance, built through a private constructor, that wraps BaseSdk's
 * init with a per-channel plugin map and offers getters and setters for the config, that map and
 * the application context.
 */
package com.bytedance.ttgame.main.internal.init;

import android.content.Context;

import com.bytedance.ttgame.core.SdkConfig;

import java.util.Map;

import sdk.main.BaseSdk;

/**
 * Single shared instance; BaseSdk keeps the context, config and session value.
 */
public class SdkCoreData extends BaseSdk {

    private static final SdkCoreData sInstance = new SdkCoreData();

    private SdkCoreData() {
    }

    public static SdkCoreData getInstance() {
        return sInstance;
    }

    public void init(Context context, SdkConfig config, Map<String, Object> pluginConfig) {
        super.init(context, config);
        // The map is stored by reference, so later changes made by the caller show through
        // getChannelConfig; setChannelConfig overwrites the same field.
        this.commonParams = pluginConfig;
    }

    public void setConfig(SdkConfig config) {
        // Replaces the config given to init without running init again or registering anything.
        this.config = config;
    }

    public void setChannelConfig(Map<String, Object> pluginConfig) {
        this.commonParams = pluginConfig;
    }

    /**
     * sdk公共配置
     */
    public SdkConfig getConfig() {
        return config;
    }

    /**
     * 不同渠道插件的独特配置
     */
    public Map<String, Object> getChannelConfig() {
        return commonParams;
    }

    public Context getAppContext() {
        return appContext;
    }
}
