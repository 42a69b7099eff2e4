/*
 * Callbacks for a rewarded ad. It has the same load, display, hide and click events as the
 * interstitial listener, plus video start, video completion and the reward grant.
 */
package com.bytedance.ttgame.module.ad.api;

/**
 * Lifecycle and reward events of rewarded ads, by ad unit name.
 */
public interface RewardedAdListener {

    void onRewardedVideoStarted(String name);

    void onRewardedVideoCompleted(String name);

    /**
     * Carries the reward's label and its int amount.
     */
    void onUserRewarded(String name, String label, int amount);

    void onAdLoaded(String name);

    void onAdLoadFailed(String name, int code);

    void onAdDisplayed(String name);

    void onAdHidden(String name);

    void onAdClicked(String name);

    void onAdDisplayFailed(String name, int code);
}
