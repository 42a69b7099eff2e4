/*
 * Callback that IAdService.init takes; it gets the ad SDK's consent dialog state as an int once
 * the SDK has started.
 */
package com.bytedance.ttgame.module.ad.api;

/**
 * Told when the ad SDK has initialised, with the consent dialog state.
 */
public interface AdInitializationListener {

    void onSdkInitialized(int consentDialogState);
}
