/*
 * Callbacks for one interstitial ad's life, each naming the ad unit; the load and display failures
 * also carry an int error code.
 */
package com.bytedance.ttgame.module.ad.api;

/**
 * Lifecycle events of interstitial ads, by ad unit name.
 */
public interface InterstitialAdListener {

    void onAdLoaded(String name);

    void onAdLoadFailed(String name, int code);

    void onAdDisplayed(String name);

    void onAdHidden(String name);

    void onAdClicked(String name);

    void onAdDisplayFailed(String name, int code);
}
