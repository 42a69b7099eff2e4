/*
 * Bridges an ad service component to the bridge caller. initializeAdSDK starts the IAdService with
 * the current activity. Once the SDK reports it is initialized, the module registers the AdEvent
 * event and installs interstitial and rewarded listeners, and only then answers the call with the
 * consent dialog state. From then on, each ad lifecycle callback becomes an AdEvent on this
 * module's tunnel whose type field names the callback; before the first initialization completes,
 * this module has installed no listeners and sends no events. The remaining methods forward loads,
 * shows, readiness checks and privacy settings straight to the service.
 */
package com.bytedance.ttgame.gbridge.optional;

import com.bytedance.gbridge.GBridgeContext;
import com.bytedance.gbridge.annotation.GBridgeMethod;
import com.bytedance.gbridge.annotation.GBridgeParam;
import com.bytedance.ttgame.gbridge.common.GBridgeManager;
import com.bytedance.ttgame.gbridge.common.IApplicationProvider;
import com.bytedance.ttgame.gbridge.module.BaseModule;
import com.bytedance.ttgame.gbridge.plugin.ComponentsHelper;
import com.bytedance.ttgame.module.ad.api.AdInitializationListener;
import com.bytedance.ttgame.module.ad.api.IAdService;
import com.bytedance.ttgame.module.ad.api.InterstitialAdListener;
import com.bytedance.ttgame.module.ad.api.RewardedAdListener;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

public class AdModule implements BaseModule {

    /**
     * One event name is shared by every ad callback; receivers tell callbacks apart by the type
     * field, not by event name.
     */
    public static final String AdEvent = "AdEvent";

    public static final String InitializeAdSDK = "initializeAdSDK";
    public static final String LoadInterstitialAd = "loadInterstitialAd";
    public static final String IsInterstitialAdReady = "isInterstitialAdReady";
    public static final String ShowInterstitialAd = "showInterstitialAd";
    public static final String LoadRewardedAd = "loadRewardedAd";
    public static final String IsRewardedAdReady = "isRewardedAdReady";
    public static final String ShowRewardedAd = "showRewardedAd";
    public static final String SetHasUserConsent = "setHasUserConsent";
    public static final String GetHasUserConsent = "getHasUserConsent";
    public static final String SetIsAgeRestrictedUser = "setIsAgeRestrictedUser";
    public static final String SetDoNotSell = "setDoNotSell";
    public static final String SetFBDataProcessingParams = "setFBDataProcessingParams";

    /**
     * Tunnel on which every AdEvent is sent and which getBridgeTunnel reports.
     */
    private String mTunnel;
    private IApplicationProvider app;

    /**
     * Only stores the tunnel and provider; nothing is registered until initializeAdSDK's callback
     * runs.
     */
    public AdModule(String tunnel, IApplicationProvider application) {
        this.mTunnel = tunnel;
        this.app = application;
    }

    @GBridgeMethod(callName = InitializeAdSDK)
    public void initializeAdSDK(@GBridgeParam final GBridgeContext context) {
        // The service is looked up through ComponentsHelper on every call rather than cached in a
        // field.
        IAdService service = ComponentsHelper.getComponent(IAdService.class);
        service.init(app.getCurrentActivity(), new AdInitializationListener() {
            @Override
            public void onSdkInitialized(int consentDialogState) {
                JSONObject data = new JSONObject();
                // The JSONException is dropped, so the result is still delivered, as an empty
                // object if put failed.
                try {
                    data.put("consentDialogState", consentDialogState);
                } catch (JSONException e) {
                }
                // Order matters: the event is registered and listeners are installed before
                // callBackResult, so a caller reacting to the result can already receive AdEvent.
                // Each completed initialization repeats both steps.
                GBridgeManager.registerEvent(mTunnel, AdEvent);
                addListener();
                context.callBackResult(data);
            }
        });
    }

    /**
     * Builds one JSONObject per callback and sends it as AdEvent. Each object has type and unitId
     * (the ad name passed in), plus code for load and display outcomes.
     */
    private void addListener() {
        IAdService service = ComponentsHelper.getComponent(IAdService.class);
        service.setInterstitialAdListener(new InterstitialAdListener() {
            @Override
            public void onAdLoaded(@NotNull String name) {
                JSONObject data = new JSONObject();
                BaseModule.add(data, "type", "onInterstitialAdLoad");
                BaseModule.add(data, "unitId", name);
                // Load success and failure share the type onInterstitialAdLoad; code is 0 on
                // success and the service's error code on failure.
                BaseModule.add(data, "code", 0);
                GBridgeManager.sendEvent(mTunnel, AdEvent, data);
            }

            @Override
            public void onAdLoadFailed(@NotNull String name, int code) {
                JSONObject data = new JSONObject();
                BaseModule.add(data, "type", "onInterstitialAdLoad");
                BaseModule.add(data, "unitId", name);
                BaseModule.add(data, "code", code);
                GBridgeManager.sendEvent(mTunnel, AdEvent, data);
            }

            @Override
            public void onAdDisplayed(@NotNull String name) {
                JSONObject data = new JSONObject();
                BaseModule.add(data, "type", "onInterstitialAdDisplay");
                BaseModule.add(data, "unitId", name);
                BaseModule.add(data, "code", 0);
                GBridgeManager.sendEvent(mTunnel, AdEvent, data);
            }

            @Override
            public void onAdHidden(@NotNull String name) {
                JSONObject data = new JSONObject();
                // Hide and click events carry no code field.
                BaseModule.add(data, "type", "onInterstitialAdHide");
                BaseModule.add(data, "unitId", name);
                GBridgeManager.sendEvent(mTunnel, AdEvent, data);
            }

            @Override
            public void onAdClicked(@NotNull String name) {
                JSONObject data = new JSONObject();
                BaseModule.add(data, "type", "onInterstitialAdClick");
                BaseModule.add(data, "unitId", name);
                GBridgeManager.sendEvent(mTunnel, AdEvent, data);
            }

            @Override
            public void onAdDisplayFailed(@NotNull String name, int code) {
                JSONObject data = new JSONObject();
                // Display failure reuses the onInterstitialAdDisplay type of onAdDisplayed. The
                // two are told apart by code: onAdDisplayed sends 0, while this one sends the
                // service's code.
                BaseModule.add(data, "type", "onInterstitialAdDisplay");
                BaseModule.add(data, "unitId", name);
                BaseModule.add(data, "code", code);
                GBridgeManager.sendEvent(mTunnel, AdEvent, data);
            }
        });
        service.setRewardedAdListener(new RewardedAdListener() {
            @Override
            public void onRewardedVideoStarted(@NotNull String name) {
                JSONObject data = new JSONObject();
                // Video start and completion events carry only type and unitId.
                BaseModule.add(data, "type", "onRewardedVideoStarted");
                BaseModule.add(data, "unitId", name);
                GBridgeManager.sendEvent(mTunnel, AdEvent, data);
            }

            @Override
            public void onRewardedVideoCompleted(@NotNull String name) {
                JSONObject data = new JSONObject();
                BaseModule.add(data, "type", "onRewardedVideoCompleted");
                BaseModule.add(data, "unitId", name);
                GBridgeManager.sendEvent(mTunnel, AdEvent, data);
            }

            @Override
            public void onUserRewarded(@NotNull String name, @NotNull String label, int amount) {
                JSONObject data = new JSONObject();
                // The reward event adds the label and amount given by the service; an amount of
                // 50, for example, is sent as rewardAmount 50.
                BaseModule.add(data, "type", "onRewardedAdReceivedReward");
                BaseModule.add(data, "unitId", name);
                BaseModule.add(data, "rewardLabel", label);
                BaseModule.add(data, "rewardAmount", amount);
                GBridgeManager.sendEvent(mTunnel, AdEvent, data);
            }

            @Override
            public void onAdLoaded(@NotNull String name) {
                JSONObject data = new JSONObject();
                // Rewarded events mirror the interstitial ones with onRewardedAd types. Load
                // success and failure share onRewardedAdLoad, and display success and failure
                // share onRewardedAdDisplay; in each pair, code tells them apart.
                BaseModule.add(data, "type", "onRewardedAdLoad");
                BaseModule.add(data, "unitId", name);
                BaseModule.add(data, "code", 0);
                GBridgeManager.sendEvent(mTunnel, AdEvent, data);
            }

            @Override
            public void onAdLoadFailed(@NotNull String name, int code) {
                JSONObject data = new JSONObject();
                BaseModule.add(data, "type", "onRewardedAdLoad");
                BaseModule.add(data, "unitId", name);
                BaseModule.add(data, "code", code);
                GBridgeManager.sendEvent(mTunnel, AdEvent, data);
            }

            @Override
            public void onAdDisplayed(@NotNull String name) {
                JSONObject data = new JSONObject();
                BaseModule.add(data, "type", "onRewardedAdDisplay");
                BaseModule.add(data, "unitId", name);
                BaseModule.add(data, "code", 0);
                GBridgeManager.sendEvent(mTunnel, AdEvent, data);
            }

            @Override
            public void onAdHidden(@NotNull String name) {
                JSONObject data = new JSONObject();
                BaseModule.add(data, "type", "onRewardedAdHide");
                BaseModule.add(data, "unitId", name);
                GBridgeManager.sendEvent(mTunnel, AdEvent, data);
            }

            @Override
            public void onAdClicked(@NotNull String name) {
                JSONObject data = new JSONObject();
                BaseModule.add(data, "type", "OnRewardedAdClick");
                BaseModule.add(data, "unitId", name);
                GBridgeManager.sendEvent(mTunnel, AdEvent, data);
            }

            @Override
            public void onAdDisplayFailed(@NotNull String name, int code) {
                JSONObject data = new JSONObject();
                BaseModule.add(data, "type", "onRewardedAdDisplay");
                BaseModule.add(data, "unitId", name);
                BaseModule.add(data, "code", code);
                GBridgeManager.sendEvent(mTunnel, AdEvent, data);
            }
        });
    }

    //Interstitial
    @GBridgeMethod(callName = LoadInterstitialAd)
    public void loadInterstitialAd (@GBridgeParam("unitId") String unitId) {
        IAdService service = ComponentsHelper.getComponent(IAdService.class);
        // Loading uses the current activity at call time. The outcome arrives later as an
        // onInterstitialAdLoad AdEvent, provided initialization has installed the listeners.
        service.loadInterstitialAd(unitId, app.getCurrentActivity());
    }

    /**
     * With sync = true and a boolean return, the readiness answer comes back directly instead of
     * through a callback or event.
     */
    @GBridgeMethod(callName = IsInterstitialAdReady, sync = true)
    public boolean isInterstitialAdReady () {
        IAdService service = ComponentsHelper.getComponent(IAdService.class);
        return service.isInterstitialAdReady();
    }

    @GBridgeMethod(callName = ShowInterstitialAd)
    public void showInterstitialAd (@GBridgeParam("placement") String placement) {
        IAdService service = ComponentsHelper.getComponent(IAdService.class);
        // placement is passed to the service unchanged; display, hide and click outcomes come back
        // as AdEvent.
        service.showInterstitialAd(placement);
    }

    //Rewarded
    @GBridgeMethod(callName = LoadRewardedAd)
    public void loadRewardedAd (@GBridgeParam("unitId") String unitId) {
        IAdService service = ComponentsHelper.getComponent(IAdService.class);
        // Same flow as the interstitial load; the result arrives as an onRewardedAdLoad AdEvent.
        service.loadRewardedAd(unitId, app.getCurrentActivity());
    }

    @GBridgeMethod(callName = IsRewardedAdReady, sync = true)
    public boolean isRewardedAdReady () {
        IAdService service = ComponentsHelper.getComponent(IAdService.class);
        return service.isRewardedAdReady();
    }

    @GBridgeMethod(callName = ShowRewardedAd)
    public void showRewardedAd (@GBridgeParam("placement") String placement) {
        IAdService service = ComponentsHelper.getComponent(IAdService.class);
        // Forwards to the service's showRewardAd; rewards are reported through onUserRewarded as
        // onRewardedAdReceivedReward.
        service.showRewardAd(placement);
    }


    //Other apis
    @GBridgeMethod(callName = SetHasUserConsent)
    public void setHasUserConsent (@GBridgeParam("hasUserConsent") boolean hasUserConsent) {
        IAdService service = ComponentsHelper.getComponent(IAdService.class);
        // The privacy setters and the consent getter pass the application, rather than the current
        // activity, to the service.
        service.setHasUserConsent(hasUserConsent, app.getApplication());
    }

    @GBridgeMethod(callName = GetHasUserConsent, sync = true)
    public boolean getHasUserConsent () {
        IAdService service = ComponentsHelper.getComponent(IAdService.class);
        boolean userConset = service.getHasUserConsent(app.getApplication());
        return userConset;
    }

    @GBridgeMethod(callName = SetIsAgeRestrictedUser)
    public void setIsAgeRestrictedUser (@GBridgeParam("isAgeRestrictedUser") boolean isAgeRestrictedUser) {

        // setIsAgeRestrictedUser and setDoNotSell each forward a single flag together with the
        // application.
        IAdService service = ComponentsHelper.getComponent(IAdService.class);
        service.setIsAgeRestrictedUser(isAgeRestrictedUser, app.getApplication());
    }

    @GBridgeMethod(callName = SetDoNotSell)
    public void setDoNotSell (@GBridgeParam("doNotSell") boolean doNotSell) {
        IAdService service = ComponentsHelper.getComponent(IAdService.class);
        service.setDoNotSell(doNotSell, app.getApplication());
    }

    @GBridgeMethod(callName = SetFBDataProcessingParams)
    public void setFBDataProcessingParams (@GBridgeParam("options") List<String> options,
                                        @GBridgeParam("country") int country,
                                        @GBridgeParam("state") int state) {
        IAdService service = ComponentsHelper.getComponent(IAdService.class);
        // A missing options list is sent as an empty array, so the service does not receive null.
        // For example, a list of two strings becomes a String[2], with country and state passed
        // unchanged.
        if (options == null) {
            service.setDataProcessingOptions(new String[] {}, country, state);
        } else {
            service.setDataProcessingOptions(options.toArray(new String[options.size()]), country, state);
        }
    }

    @Override
    public String getBridgeTunnel() {
        return mTunnel;
    }
}
