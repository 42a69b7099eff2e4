// Stand-in for the ad network SDK (not part of this project): an ad loads at once for any ad unit id, showing it
// opens a plain placeholder ad screen (AdActivity) until the user closes it, a rewarded one earning its reward once it
// has shown for its length on the device clock, and the user's privacy choices are kept in preferences.
package com.bytedance.ttgame.module.ad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.module.ad.api.AdInitializationListener;
import com.bytedance.ttgame.module.ad.api.IAdService;
import com.bytedance.ttgame.module.ad.api.InterstitialAdListener;
import com.bytedance.ttgame.module.ad.api.RewardedAdListener;

/**
 * Codes: load failed -1 (no ad unit id), display failed -2 (no ad loaded). Consent dialog state: 1 a dialog
 * applies (the user has not answered yet), 2 it does not (the answer is kept). A rewarded ad closed after it has
 * shown for REWARDED_LENGTH_MS gives its placement's reward, one of it; closed sooner, it gives none.
 */
public class AdService implements IAdService {
    static final String INTERSTITIAL = "interstitial", REWARDED = "rewarded";
    /** How long a rewarded ad plays. */
    static final long REWARDED_LENGTH_MS = 15_000;
    private static final int NO_UNIT = -1, NOT_LOADED = -2, CONSENT_APPLIES = 1, CONSENT_DOES_NOT_APPLY = 2;
    private static final String PREFS = "gsdk_ad_privacy", CONSENT = "has_user_consent",
            AGE_RESTRICTED = "is_age_restricted_user", DO_NOT_SELL = "do_not_sell", DATA_OPTIONS = "data_processing";

    private InterstitialAdListener interstitialListener;
    private RewardedAdListener rewardedListener;
    /** The ad unit loaded and not shown yet, per kind. */
    private String interstitialUnit, rewardedUnit;

    @Override
    public void init(Activity activity, AdInitializationListener listener) {
        listener.onSdkInitialized(prefs().contains(CONSENT) ? CONSENT_DOES_NOT_APPLY : CONSENT_APPLIES);
    }

    @Override
    public void setInterstitialAdListener(InterstitialAdListener listener) {
        interstitialListener = listener;
    }

    @Override
    public void setRewardedAdListener(RewardedAdListener listener) {
        rewardedListener = listener;
    }

    @Override
    public void loadInterstitialAd(String unitId, Activity activity) {
        boolean ok = !TextUtils.isEmpty(unitId);
        interstitialUnit = ok ? unitId : interstitialUnit;
        if (interstitialListener != null) {
            if (ok) {
                interstitialListener.onAdLoaded(unitId);
            } else {
                interstitialListener.onAdLoadFailed(unitId, NO_UNIT);
            }
        }
    }

    @Override
    public boolean isInterstitialAdReady() {
        return interstitialUnit != null;
    }

    @Override
    public void showInterstitialAd(String placement) {
        if (interstitialUnit == null) {
            if (interstitialListener != null) {
                interstitialListener.onAdDisplayFailed("", NOT_LOADED);
            }
            return;
        }
        show(INTERSTITIAL, interstitialUnit, placement);
        interstitialUnit = null;
    }

    @Override
    public void loadRewardedAd(String unitId, Activity activity) {
        boolean ok = !TextUtils.isEmpty(unitId);
        rewardedUnit = ok ? unitId : rewardedUnit;
        if (rewardedListener != null) {
            if (ok) {
                rewardedListener.onAdLoaded(unitId);
            } else {
                rewardedListener.onAdLoadFailed(unitId, NO_UNIT);
            }
        }
    }

    @Override
    public boolean isRewardedAdReady() {
        return rewardedUnit != null;
    }

    @Override
    public void showRewardAd(String placement) {
        if (rewardedUnit == null) {
            if (rewardedListener != null) {
                rewardedListener.onAdDisplayFailed("", NOT_LOADED);
            }
            return;
        }
        show(REWARDED, rewardedUnit, placement);
        rewardedUnit = null;
    }

    private void show(String kind, String unit, String placement) {
        Context context = ModuleManager.INSTANCE.getAppContext();
        context.startActivity(new Intent(context, AdActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra(AdActivity.KIND, kind).putExtra(AdActivity.UNIT, unit)
                .putExtra(AdActivity.PLACEMENT, placement));
    }

    /** The ad screen shows. */
    void displayed(String kind, String unit) {
        if (INTERSTITIAL.equals(kind) && interstitialListener != null) {
            interstitialListener.onAdDisplayed(unit);
        } else if (REWARDED.equals(kind) && rewardedListener != null) {
            rewardedListener.onAdDisplayed(unit);
            rewardedListener.onRewardedVideoStarted(unit);
        }
    }

    /** The user closed the ad screen after it had shown for shownMs. */
    void closed(String kind, String unit, String placement, long shownMs) {
        if (INTERSTITIAL.equals(kind) && interstitialListener != null) {
            interstitialListener.onAdHidden(unit);
        } else if (REWARDED.equals(kind) && rewardedListener != null) {
            boolean watched = shownMs >= REWARDED_LENGTH_MS;
            if (watched) {
                rewardedListener.onRewardedVideoCompleted(unit);
            }
            rewardedListener.onAdHidden(unit);
            if (watched) {
                rewardedListener.onUserRewarded(unit, placement, 1);
            }
        }
    }

    /** Ads are personalized only with the user's consent, for an adult who allows the sale and the processing. */
    boolean personalized() {
        SharedPreferences prefs = prefs();
        return prefs.getBoolean(CONSENT, false) && !prefs.getBoolean(AGE_RESTRICTED, false)
                && !prefs.getBoolean(DO_NOT_SELL, false) && prefs.getString(DATA_OPTIONS, "").isEmpty();
    }

    @Override
    public void setHasUserConsent(boolean hasUserConsent, Context context) {
        prefs().edit().putBoolean(CONSENT, hasUserConsent).apply();
    }

    @Override
    public boolean getHasUserConsent(Context context) {
        return prefs().getBoolean(CONSENT, false);
    }

    @Override
    public void setIsAgeRestrictedUser(boolean isAgeRestrictedUser, Context context) {
        prefs().edit().putBoolean(AGE_RESTRICTED, isAgeRestrictedUser).apply();
    }

    @Override
    public void setDoNotSell(boolean doNotSell, Context context) {
        prefs().edit().putBoolean(DO_NOT_SELL, doNotSell).apply();
    }

    /** Kept as "options;country;state", or empty when no option limits the processing. */
    @Override
    public void setDataProcessingOptions(String[] options, int country, int state) {
        prefs().edit().putString(DATA_OPTIONS, options.length == 0 ? ""
                : String.join(",", options) + ";" + country + ";" + state).apply();
    }

    private static SharedPreferences prefs() {
        return ModuleManager.INSTANCE.getAppContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
