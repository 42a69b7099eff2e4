/*
 * Registers optional feature modules with the bridge on demand, one exposed bridge call per
 * module, and offers a static check for whether an optional service is present. Each register call
 * passes a module class name, together with the tunnel and application provider captured at
 * construction, to OptionalBridgeManager, then hands the resulting instance to
 * GBridgeManager.registerModule. The two instance fields are set once in the constructor and
 * shared by every module this object registers, so all of them report the same tunnel. No register
 * method here depends on another having run first; each can be invoked on its own.
 */
package com.bytedance.ttgame.module.main.bridge;

import com.bytedance.ttgame.framework.gbridge.GBridgeManager;
import com.bytedance.ttgame.framework.gbridge.IApplicationProvider;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeMethod;
import com.bytedance.ttgame.framework.gbridge.module.BaseModule;
import com.bytedance.ttgame.framework.gbridge.plugin.SdkLog;
import com.bytedance.ttgame.module.main.bridge.common.OptionalBridgeManager;
import com.bytedance.ttgame.rocketapi.Rocket;

/**
 * cn:可选插件模块框架收口兼容bridge
 */
public class OptionalModuleCompat implements BaseModule {

    /**
     * Fully qualified service interface names, meant as arguments to isOptionalModuleEnabled. Only
     * some of the modules registered below have a matching constant here.
     */
    public static final String SERVICE_RTC = "com.bytedance.ttgame.module.rtc.api.IRtcService";
    public static final String SERVICE_SHARE = "com.bytedance.ttgame.module.share.api.IShareService";
    public static final String SERVICE_UDP = "com.bytedance.ttgame.module.udp.api.IUdpService";
    public static final String SERVICE_APPSFLYER = "com.bytedance.ttgame.module.appsflyer.api.IAppsFlyerService";
    public static final String SERVICE_RN = "com.bytedance.ttgame.module.rn.api.IRNService";
    public static final String SERVICE_IM = "com.bytedance.ttgame.module.im.api.IIMService";
    public static final String SERVICE_MEDIAUPLOAD = "com.bytedance.ttgame.module.mediaupload.api.IMediaUploadService";
    public static final String SERVICE_PUSH = "com.bytedance.ttgame.module.push.api.IPushService";
    public static final String SERVICE_WEBVIEW = "com.bytedance.ttgame.module.webview.api.IWebViewService";
    public static final String SERVICE_AD_IRONSOURCE = "com.bytedance.ttgame.module.adironsource.api.IAdIronSourceService";
    /**
     * Tunnel identifier passed unchanged to every module registered through this instance and
     * returned by getBridgeTunnel; it is never reassigned after construction.
     */
    private String mTunnel;
    /**
     * Application provider forwarded with the tunnel to each module this object builds.
     */
    private IApplicationProvider mApplication;

    /**
     * Returns true only when the named interface loads by reflection and Rocket returns a non-null
     * component for it. For SERVICE_RTC, if that class is not on the classpath, Class.forName
     * throws ClassNotFoundException, the catch prints it, and the result stays false. A null
     * argument also ends in the catch and returns false.
     */
    public static boolean isOptionalModuleEnabled(String moduleService) {
        // Defaults to false so every failure path in the try falls through to a false result.
        boolean enable = false;

        try {
            Class<?> clazz = Class.forName(moduleService);
            enable = Rocket.getInstance().getComponent(clazz) != null;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return enable;
    }

    /**
     * Both arguments are stored as given, with no null check; whatever is passed reaches every
     * module later registered.
     */
    public OptionalModuleCompat(String tunnel, IApplicationProvider application) {
        this.mTunnel = tunnel;
        this.mApplication = application;
    }

    /**
     * The callName is the name the bridge exposes, not the Java method name. Every register method
     * follows this pattern: log, build the module from a fully qualified class name via
     * OptionalBridgeManager, register the result.
     */
    @GBridgeMethod(callName = "registerRTC")
    public void registerRTCModule() {
        SdkLog.v("SdkInteraction", "registerRTCModule");
        // The module class is named only as a string, so this file compiles without the RTC module
        // on the classpath. Whether it is present is decided when the call runs.
        GBridgeManager.registerModule(OptionalBridgeManager.getBridgeInstance(
                "com.bytedance.ttgame.module.rtc.bridge.RTCModule", mTunnel, mApplication));
    }

    @GBridgeMethod(callName = "registerVoice")
    public void registerVoiceModule() {
        SdkLog.v("SdkInteraction", "registerVoiceModule");
        GBridgeManager.registerModule(OptionalBridgeManager.getBridgeInstance(
                "com.bytedance.ttgame.module.voice.bridge.VoiceModule", mTunnel, mApplication));
    }

    @GBridgeMethod(callName = "registerASR")
    public void registerASRModule() {
        SdkLog.v("SdkInteraction", "registerASRModule");
        GBridgeManager.registerModule(OptionalBridgeManager.getBridgeInstance(
                "com.bytedance.ttgame.module.asr.bridge.AsrModule", mTunnel, mApplication));
    }

    @GBridgeMethod(callName = "registerDownload")
    public void registerDownloadModule() {
        SdkLog.v("SdkInteraction", "registerDownloadModule");
        GBridgeManager.registerModule(OptionalBridgeManager.getBridgeInstance(
                "com.bytedance.ttgame.module.download.bridge.DownloadModule", mTunnel, mApplication));
    }

    /**
     * The method name lacks the Module suffix used by most siblings, and the log message differs
     * from both the method name and the callName.
     */
    @GBridgeMethod(callName = "registerUpgrade")
    public void registerUpgrade() {
        SdkLog.v("SdkInteraction", "registerUpgradeModule");
        GBridgeManager.registerModule(OptionalBridgeManager.getBridgeInstance(
                "com.bytedance.ttgame.module.upgrade.bridge.UpgradeModule", mTunnel, mApplication));
    }

    @GBridgeMethod(callName = "registerShare")
    public void registerShareModule() {
        SdkLog.v("SdkInteraction", "registerShareModule");
        GBridgeManager.registerModule(OptionalBridgeManager.getBridgeInstance(
                "com.bytedance.ttgame.module.share.bridge.ShareModule", mTunnel, mApplication));
    }

    /**
     * The callName registerReplay differs from the method name; bridge callers must use
     * registerReplay to reach the screen-record module.
     */
    @GBridgeMethod(callName = "registerReplay")
    public void registerScreenRecordModule() {
        SdkLog.v("SdkInteraction", "registerScreenRecordModule");
        GBridgeManager.registerModule(OptionalBridgeManager.getBridgeInstance(
                "com.bytedance.ttgame.module.screenrecord.bridge.ScreenRecordModule", mTunnel, mApplication));
    }

    @GBridgeMethod(callName = "registerRating")
    public void registerRatingModule() {
        SdkLog.v("SdkInteraction", "registerRatingModule");
        GBridgeManager.registerModule(OptionalBridgeManager.getBridgeInstance(
                "com.bytedance.ttgame.module.rating.bridge.RatingModule", mTunnel, mApplication));
    }

    @GBridgeMethod(callName = "registerTranslate")
    public void registerTranslateModule() {
        SdkLog.v("SdkInteraction", "registerTranslateModule");
        GBridgeManager.registerModule(OptionalBridgeManager.getBridgeInstance(
                "com.bytedance.ttgame.module.translate.bridge.TranslateModule", mTunnel, mApplication));
    }

    @GBridgeMethod(callName = "registerAd")
    public void registerAdModule() {
        SdkLog.v("SdkInteraction", "registerAdModule");
        GBridgeManager.registerModule(OptionalBridgeManager.getBridgeInstance(
                "com.bytedance.ttgame.module.ad.bridge.AdModule", mTunnel, mApplication));
    }

    /**
     * SERVICE_UDP names the service interface for the same module, so callers can test
     * isOptionalModuleEnabled(SERVICE_UDP) before invoking this bridge call.
     */
    @GBridgeMethod(callName = "registerUdp")
    public void registerUdpModule() {
        SdkLog.v("SdkInteraction", "registerUdpModule");
        GBridgeManager.registerModule(OptionalBridgeManager.getBridgeInstance(
                "com.bytedance.ttgame.module.udp.bridge.UdpModule", mTunnel, mApplication));
    }

    /**
     * The callName is registerReactNative, and the module path uses the rn package that also
     * appears in SERVICE_RN.
     */
    @GBridgeMethod(callName = "registerReactNative")
    public void registerReactNativeModule() {
        SdkLog.v("SdkInteraction", "registerReactNative");
        GBridgeManager.registerModule(OptionalBridgeManager.getBridgeInstance(
                "com.bytedance.ttgame.module.rn.bridge.ReactNativeModule", mTunnel, mApplication));
    }

    @GBridgeMethod(callName = "registerMediaUpload")
    public void registerMediaUpload() {
        SdkLog.v("SdkInteraction", "registerMediaUpload");
        GBridgeManager.registerModule(OptionalBridgeManager.getBridgeInstance(
                "com.bytedance.ttgame.module.mediaupload.bridge.MediaUploadModule", mTunnel, mApplication));
    }

    @GBridgeMethod(callName = "registerIm")
    public void registerImModule() {
        SdkLog.v("SdkInteraction", "registerImModule");
        GBridgeManager.registerModule(OptionalBridgeManager.getBridgeInstance(
                "com.bytedance.ttgame.module.im.bridge.ImModule", mTunnel, mApplication));
    }

    @GBridgeMethod(callName = "registerEmoticon")
    public void registerEmoticonModule() {
        SdkLog.v("SdkInteraction", "registerEmoticonModule");
        GBridgeManager.registerModule(OptionalBridgeManager.getBridgeInstance(
                "com.bytedance.ttgame.module.emoticon.bridge.EmoticonModule", mTunnel, mApplication));
    }

    @GBridgeMethod(callName = "registerLocation")
    public void registerLocationModule() {
        SdkLog.v("SdkInteraction", "registerLocationModule");
        GBridgeManager.registerModule(OptionalBridgeManager.getBridgeInstance(
                "com.bytedance.ttgame.module.location.bridge.LocationModule", mTunnel, mApplication));
    }

    /**
     * Registers the debug module through the same name-based lookup as the others, so the call has
     * the same shape whether or not that module is bundled.
     */
    @GBridgeMethod(callName = "registerDebugSdk")
    public void registerDebugSdkModule() {
        SdkLog.v("SdkInteraction", "registerDebugSdkModule");
        GBridgeManager.registerModule(OptionalBridgeManager.getBridgeInstance(
                "com.bytedance.ttgame.module.debug.bridge.DebugSdkModule", mTunnel, mApplication));
    }

    @GBridgeMethod(callName = "registerPush")
    public void registerPush() {
        SdkLog.v("SdkInteraction", "registerPush");
        GBridgeManager.registerModule(OptionalBridgeManager.getBridgeInstance(
                "com.bytedance.ttgame.module.push.bridge.PushModule", mTunnel, mApplication));
    }

    /**
     * The callName spells Ironsource in lower case, while the module class and
     * SERVICE_AD_IRONSOURCE use IronSource.
     */
    @GBridgeMethod(callName = "registerAdIronsource")
    public void registerAdIronsource() {
        SdkLog.v("SdkInteraction", "registerAdIronsource");
        GBridgeManager.registerModule(OptionalBridgeManager.getBridgeInstance(
                "com.bytedance.ttgame.module.adironsource.bridge.AdIronSourceModule", mTunnel, mApplication));
    }

    @GBridgeMethod(callName = "registerFirebase")
    public void registerFirebase() {
        SdkLog.v("SdkInteraction", "registerFirebase");
        GBridgeManager.registerModule(OptionalBridgeManager.getBridgeInstance(
                "com.bytedance.ttgame.module.firebase.bridge.FirebaseModule", mTunnel, mApplication));
    }

    @GBridgeMethod(callName = "registerAppsFlyer")
    public void registerAppsFlyer() {
        SdkLog.v("SdkInteraction", "registerAppsFlyer");
        GBridgeManager.registerModule(OptionalBridgeManager.getBridgeInstance(
                "com.bytedance.ttgame.module.appsflyer.bridge.AppsFlyerModule", mTunnel, mApplication));
    }

    /**
     * The only registration that constructs its module directly rather than by class name.
     * AppServiceModule is referenced without an import, so it resolves from this package and must
     * exist at compile time.
     */
    @GBridgeMethod(callName = "registerAppService")
    public void registerAppService() {
        SdkLog.v("SdkInteraction", "registerAppService");
        // A new AppServiceModule is built on every call, with the same tunnel and application
        // shared by the other modules.
        GBridgeManager.registerModule(new AppServiceModule(mTunnel, mApplication));
    }

    @GBridgeMethod(callName = "registerCrash")
    public void registerCrash() {
        SdkLog.v("SdkInteraction", "registerCrash");
        GBridgeManager.registerModule(OptionalBridgeManager.getBridgeInstance(
                "com.bytedance.ttgame.module.crash.bridge.CrashModule", mTunnel, mApplication));
    }

    @GBridgeMethod(callName = "registerWebView")
    public void registerWebView() {
        SdkLog.v("SdkInteraction", "registerWebView");
        GBridgeManager.registerModule(OptionalBridgeManager.getBridgeInstance(
                "com.bytedance.ttgame.module.webview.bridge.WebViewModule", mTunnel, mApplication));
    }

    /**
     * No SERVICE_ constant here names a cloud-game interface, so isOptionalModuleEnabled has no
     * ready-made argument for this module in this class.
     */
    @GBridgeMethod(callName = "registerCloudGame")
    public void registerCloudGame() {
        SdkLog.v("SdkInteraction", "registerCloudGame");
        GBridgeManager.registerModule(OptionalBridgeManager.getBridgeInstance(
                "com.bytedance.ttgame.module.cloudgame.bridge.CloudGameModule", mTunnel, mApplication));
    }

    /**
     * Returns the tunnel given to the constructor, which is the same value each registered module
     * received.
     */
    @Override
    public String getBridgeTunnel() {
        return mTunnel;
    }
}
