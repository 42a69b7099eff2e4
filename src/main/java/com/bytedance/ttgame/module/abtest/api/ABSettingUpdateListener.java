/*
 * A single-method callback that ABTestService calls on every settings change notification, even
 * when the snapshot held no settings.
 */
package com.bytedance.ttgame.module.abtest.api;

/**
 * Told each time new experiment settings have arrived.
 */
public interface ABSettingUpdateListener {
    void onSettingUpdate();
}
