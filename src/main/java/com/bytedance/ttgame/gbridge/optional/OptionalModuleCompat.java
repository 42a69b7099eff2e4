/*
 * Exposes one bridge call per optional SDK feature. Each call builds that feature's module from
 * the tunnel and application provider this object was given, and hands it to
 * GBridgeManager.registerModule, so the feature's own bridge calls only become reachable after its
 * register call has run. Every module built here gets the same tunnel, which getBridgeTunnel also
 * returns. Two static helpers sit beside the register calls: one checks whether an optional
 * service's API class can be loaded, and the other attaches a UnityPushCallback to the push
 * service.
 */
package com.bytedance.ttgame.gbridge.optional;

import android.content.Context;

import com.bytedance.gbridge.annotation.GBridgeMethod;
import com.bytedance.ttgame.gbridge.common.GBridgeManager;
import com.bytedance.ttgame.gbridge.common.IApplicationProvider;
import com.bytedance.ttgame.gbridge.module.BaseModule;
import com.bytedance.ttgame.gbridge.optional.im.ImModule;
import com.bytedance.ttgame.gbridge.plugin.ComponentsHelper;
import com.bytedance.ttgame.gbridge.plugin.SdkLog;
import com.bytedance.ttgame.module.push.api.IPushService;

public class OptionalModuleCompat implements BaseModule {

    /**
     * Tunnel name passed unchanged to the constructor of every module created below, and returned
     * by getBridgeTunnel.
     */
    private String mTunnel;
    /**
     * Application provider shared by reference with every module this class constructs; nothing
     * else here uses it.
     */
    private IApplicationProvider mApplication;

    /**
     * Fully qualified names of optional service API interfaces. isOptionalModuleEnabled takes one
     * of these names and reports whether that class loads, and addPushCallback looks the push
     * service up by SERVICE_PUSH.
     */
    public static final String SERVICE_RTC =
            "com.bytedance.ttgame.module.rtc.api.IRtcService";

    public static final String SERVICE_SHARE =
            "com.bytedance.ttgame.module.share.api.IShareService";

    public static final String SERVICE_PUSH =
            "com.bytedance.ttgame.module.push.api.IPushService";

    public static final String SERVICE_APPSFLYER =
            "com.bytedance.ttgame.module.appsflyer.api.IAppsFlyerService";

    public static final String SERVICE_RN =
            "com.bytedance.ttgame.module.rn.api.IRNService";
    public static final String SERVICE_IM = "com.bytedance.ttgame.module.im.api.IIMService";
    public static final String SERVICE_MEDIAUPLOAD =
            "com.bytedance.ttgame.module.mediaupload.api.IMediaUploadService";

    public static final String SERVICE_UDP = "com.bytedance.ttgame.module.udp.api.IUdpService";

    /**
     * Both values are only stored; no module is registered until the bridge invokes one of the
     * register calls.
     */
    public OptionalModuleCompat(String tunnel, IApplicationProvider application) {
        mTunnel = tunnel;
        mApplication = application;
    }

    @GBridgeMethod(callName = "registerRTC")
    public void registerRTCModule() {
        SdkLog.v("SdkInteraction", "registerRTCModule");
        // A new RTCModule is built on every call, so invoking registerRTC twice hands two separate
        // instances to the manager.
        GBridgeManager.registerModule(new RTCModule(mTunnel, mApplication));
    }

    @GBridgeMethod(callName = "registerVoice")
    public void registerVoiceModule() {
        SdkLog.v("SdkInteraction", "registerVoiceModule");
        GBridgeManager.registerModule(new VoiceModule(mTunnel, mApplication));
    }

    /**
     * The speech recognition calls (requestASR*) are VoiceModule's; after registerVoice this
     * registration clashes on their callNames and changes nothing.
     */
    @GBridgeMethod(callName = "registerASR")
    public void registerASRModule() {
        SdkLog.v("SdkInteraction", "registerASRModule");
        GBridgeManager.registerModule(new VoiceModule(mTunnel, mApplication));
    }

    @GBridgeMethod(callName = "registerDownload")
    public void registerDownloadModule() {
        SdkLog.v("SdkInteraction", "registerDownloadModule");
        GBridgeManager.registerModule(new DownloadModule(mTunnel, mApplication));
    }

    @GBridgeMethod(callName = "registerUpgrade")
    public void registerUpgrade() {
        SdkLog.v("SdkInteraction", "registerUpgradeModule");
        GBridgeManager.registerModule(new UpgradeModule(mTunnel, mApplication));
    }

    @GBridgeMethod(callName = "registerShare")
    public void registerShareModule() {
        SdkLog.v("SdkInteraction", "registerShareModule");
        GBridgeManager.registerModule(new ShareModule(mTunnel, mApplication));
    }

    @GBridgeMethod(callName = "registerReplay")
    public void registerScreenRecordModule() {
        SdkLog.v("SdkInteraction", "registerScreenRecordModule");
        GBridgeManager.registerModule(new ScreenRecordModule(mTunnel, mApplication));
    }

    @GBridgeMethod(callName = "registerRating")
    public void registerRatingModule() {
        SdkLog.v("SdkInteraction", "registerRatingModule");
        GBridgeManager.registerModule(new RatingModule(mTunnel, mApplication));
    }

    @GBridgeMethod(callName = "registerTranslate")
    public void registerTranslateModule() {
        SdkLog.v("SdkInteraction", "registerTranslateModule");
        GBridgeManager.registerModule(new TranslateModule(mTunnel, mApplication));
    }

    @GBridgeMethod(callName = "registerAd")
    public void registerAdModule() {
        SdkLog.v("SdkInteraction", "registerAdModule");
        GBridgeManager.registerModule(new AdModule(mTunnel, mApplication));
    }

    @GBridgeMethod(callName = "registerUdp")
    public void registerUdpModule() {
        SdkLog.v("SdkInteraction", "registerUdpModule");
        GBridgeManager.registerModule(new UdpModule(mTunnel, mApplication));
    }

    @GBridgeMethod(callName = "registerGPMMonitor")
    public void registerGPMMonitorModule() {
        SdkLog.v("SdkInteraction", "registerGPMMonitor");
        GBridgeManager.registerModule(new GPMMonitorModule(mTunnel, mApplication));
    }

    /**
     * Resolves the push component by its class name and adds a UnityPushCallback bound to the
     * given context. The result is cast and used with no null check, so the push module must be
     * present; isOptionalModuleEnabled(SERVICE_PUSH) can be checked first.
     */
    public static void addPushCallback(Context context) {
        ((IPushService)ComponentsHelper.getComponent(SERVICE_PUSH)).addPushCallback(
                new UnityPushCallback(context));
    }

    /**
     * Reports whether Class.forName can load the named class; on first load this also runs the
     * class's static initialisers. A missing class prints its stack trace and yields false. Other
     * errors from forName, such as LinkageError or ExceptionInInitializerError, are not caught and
     * propagate, and a null name throws NullPointerException.
     */
    public static boolean isOptionalModuleEnabled(String service) {
        try {
            // Only the class is loaded; no component lookup happens, so true does not mean the
            // service has been registered with ComponentsHelper.
            Class.forName(service);
            return true;
        } catch (ClassNotFoundException exception) {
            exception.printStackTrace();
            return false;
        }
    }

    @GBridgeMethod(callName = "registerReactNative")
    public void registerReactNativeModule() {
        SdkLog.v("SdkInteraction", "registerReactNative");
        GBridgeManager.registerModule(new ReactNativeModule(mTunnel, mApplication));
    }

    @GBridgeMethod(callName = "registerMediaUpload")
    public void registerMediaUpload() {
        SdkLog.v("SdkInteraction", "registerMediaUpload");
        GBridgeManager.registerModule(new MediaUploadModule(mTunnel, mApplication));
    }

    @GBridgeMethod(callName = "registerIm")
    public void registerImModule() {
        SdkLog.v("SdkInteraction", "registerImModule");
        GBridgeManager.registerModule(new ImModule(mTunnel, mApplication));
    }

    @GBridgeMethod(callName = "registerEmoticon")
    public void registerEmoticonModule() {
        SdkLog.v("SdkInteraction", "registerEmoticonModule");
        GBridgeManager.registerModule(new EmoticonModule(mTunnel, mApplication));
    }

    @GBridgeMethod(callName = "registerLocation")
    public void registerLocationModule() {
        SdkLog.v("SdkInteraction", "registerLocationModule");
        GBridgeManager.registerModule(new LocationModule(mTunnel, mApplication));
    }

    @GBridgeMethod(callName = "registerAdjust")
    public void registerAdjust() {
        SdkLog.v("SdkInteraction", "registerAdjust");
        GBridgeManager.registerModule(new AdjustModule(mTunnel, mApplication));
    }

    @GBridgeMethod(callName = "registerDebugSdk")
    public void registerDebugSdkModule() {
        SdkLog.v("SdkInteraction", "registerDebugSdkModule");
        GBridgeManager.registerModule(new DebugSdkModule(mTunnel, mApplication));
    }

    @GBridgeMethod(callName = "registerPush")
    public void registerPush() {
        SdkLog.v("SdkInteraction", "registerPush");
        GBridgeManager.registerModule(new PushModule(mTunnel, mApplication));
    }

    @GBridgeMethod(callName = "registerFirebase")
    public void registerFirebase() {
        SdkLog.v("SdkInteraction", "registerFirebase");
        GBridgeManager.registerModule(new FirebaseModule(mTunnel, mApplication));
    }

    @GBridgeMethod(callName = "registerAppsFlyer")
    public void registerAppsFlyer() {
        SdkLog.v("SdkInteraction", "registerAppsFlyer");
        GBridgeManager.registerModule(new AppsFlyerModule(mTunnel, mApplication));
    }

    /**
     * Returns the tunnel given to the constructor, the same value handed to every module
     * registered through this class.
     */
    @Override
    public String getBridgeTunnel() {
        return mTunnel;
    }
}
