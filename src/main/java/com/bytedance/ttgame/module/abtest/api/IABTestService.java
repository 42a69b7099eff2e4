/*
 * A module service for experiments: callers register keys with defaults, may subscribe to updates,
 * and then read the current value of a key as a string.
 */
package com.bytedance.ttgame.module.abtest.api;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;

/**
 * A/B experiments: registration and value lookup by key.
 */
public interface IABTestService extends IModuleApi {

    void registerExperiment(String key, String description, String owner, String defaultValue, boolean isBindUser);

    void registerExperiment(String key, String description, String owner, String defaultValue);

    void registerListener(ABSettingUpdateListener listener);

    String getExperimentValue(String key);
}
