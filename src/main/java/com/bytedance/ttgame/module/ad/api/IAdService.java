/*
 * Ad access through the module manager, as an IModuleApi. The flow is to call init with an
 * activity and a listener, register the per-format listeners, load an ad by unit id, check that it
 * is ready, then show it by placement. User consent, age restriction, do-not-sell and data
 * processing options are set separately, most of them with a Context.
 */
package com.bytedance.ttgame.module.ad.api;

import android.app.Activity;
import android.content.Context;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;

/**
 * Ad service: interstitial and rewarded ads, and the user's privacy settings for ads.
 */
public interface IAdService extends IModuleApi {

    void init(Activity activity, AdInitializationListener listener);

    void setInterstitialAdListener(InterstitialAdListener listener);

    void setRewardedAdListener(RewardedAdListener listener);

    void loadInterstitialAd(String unitId, Activity activity);

    boolean isInterstitialAdReady();

    /**
     * Takes a placement name, not the unit id that loadInterstitialAd was given.
     */
    void showInterstitialAd(String placement);

    void loadRewardedAd(String unitId, Activity activity);

    boolean isRewardedAdReady();

    void showRewardAd(String placement);

    void setHasUserConsent(boolean hasUserConsent, Context context);

    boolean getHasUserConsent(Context context);

    void setIsAgeRestrictedUser(boolean isAgeRestrictedUser, Context context);

    void setDoNotSell(boolean doNotSell, Context context);

    /**
     * Takes the option names with int country and state codes, and needs no Context, unlike the
     * other privacy setters.
     */
    void setDataProcessingOptions(String[] options, int country, int state);
}
