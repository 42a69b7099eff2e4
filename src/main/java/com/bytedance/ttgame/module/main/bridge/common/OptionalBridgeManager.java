/*
 * Creates optional bridge modules by reflection from a fully qualified class name, so a module is
 * used only when its class is present at run time. The constants list class names callers can
 * pass; getBridgeInstance loads the named class, calls its public (String, IApplicationProvider)
 * constructor with the given tunnel and provider, and casts the result to IBridgeModule. Every
 * failure along that path is logged and turned into a null return, so callers must check for null
 * instead of catching.
 */
package com.bytedance.ttgame.module.main.bridge.common;

import android.text.TextUtils;

import com.bytedance.ttgame.framework.gbridge.IApplicationProvider;
import com.bytedance.ttgame.framework.gbridge.IBridgeModule;
import com.bytedance.ttgame.framework.gbridge.plugin.SdkLog;

import java.lang.reflect.Constructor;

public class OptionalBridgeManager {
    /**
     * Each constant is only a lookup key for getBridgeInstance; nothing here checks that the class
     * exists, and a name whose class is absent simply yields null.
     */
    public static final String AD_CLASS_NAME = "com.bytedance.ttgame.module.ad.bridge.AdModule";
    public static final String DOWNLOAD_CLASS_NAME = "com.bytedance.ttgame.module.download.bridge.DownloadModule";
    public static final String RTC_CLASS_NAME = "com.bytedance.ttgame.module.rtc.bridge.RTCModule";
    public static final String CRASH_CLASS_NAME = "com.bytedance.ttgame.module.crash.bridge.CrashModule";
    public static final String RATING_CLASS_NAME = "com.bytedance.ttgame.module.rating.bridge.RatingModule";
    public static final String VOICE_CLASS_NAME = "com.bytedance.ttgame.module.voice.bridge.VoiceModule";
    public static final String CLOUDGAME_CLASS_NAME = "com.bytedance.ttgame.module.cloudgame.bridge.CloudGameModule";
    public static final String FIREBASE_CLASS_NAME = "com.bytedance.ttgame.module.firebase.bridge.FirebaseModule";
    public static final String IM_CLASS_NAME = "com.bytedance.ttgame.module.im.bridge.ImModule";
    public static final String THANOS_CLASS_NAME = "com.bytedance.ttgame.module.thanos.bridge.ThanosModule";
    public static final String UPGRADE_CLASS_NAME = "com.bytedance.ttgame.module.upgrade.bridge.UpgradeModule";
    public static final String ADPANGLE_CLASS_NAME = "com.bytedance.ttgame.module.adpangle.bridge.AdPangleModule";
    public static final String PUSH_CLASS_NAME = "com.bytedance.ttgame.module.push.bridge.PushModule";
    public static final String RN_CLASS_NAME = "com.bytedance.ttgame.module.rn.bridge.ReactNativeModule";
    public static final String EMOTICON_CLASS_NAME = "com.bytedance.ttgame.module.emoticon.bridge.EmoticonModule";
    public static final String DEEPLINK_CLASS_NAME = "com.bytedance.ttgame.module.deeplink.bridge.DeeplinkModule";
    public static final String ADIRON_CLASS_NAME = "com.bytedance.ttgame.module.adironsource.bridge.AdIronSourceModule";
    public static final String UDP_CLASS_NAME = "com.bytedance.ttgame.module.udp.bridge.UdpModule";
    public static final String WEBVIEW_CLASS_NAME = "com.bytedance.ttgame.module.webview.bridge.WebViewModule";
    public static final String QRCODE_CLASS_NAME = "com.bytedance.ttgame.module.qrcode.bridge.QRCodeModule";
    public static final String TRANSLATE_CLASS_NAME = "com.bytedance.ttgame.module.translate.bridge.TranslateModule";
    public static final String DEBUG_CLASS_NAME = "com.bytedance.ttgame.module.debug.bridge.DebugSdkModule";
    public static final String SCREEN_RECORD_CLASS_NAME = "com.bytedance.ttgame.module.screenrecord.bridge.ScreenRecordModule";
    public static final String SHARE_CLASS_NAME = "com.bytedance.ttgame.module.share.bridge.ShareModule";
    public static final String LOCATION_CLASS_NAME = "com.bytedance.ttgame.module.location.bridge.LocationModule";
    public static final String LIVE_CLASS_NAME = "com.bytedance.ttgame.module.live.bridge.LiveModule";
    public static final String APPSFLYER_CLASS_NAME = "com.bytedance.ttgame.module.appsflyer.bridge.AppsFlyerModule";
    public static final String MARKETING_CLASS_NAME = "com.bytedance.ttgame.module.marketing.bridge.MarketingModule";
    public static final String ASR_CLASS_NAME = "com.bytedance.ttgame.module.asr.bridge.AsrModule";
    public static final String MEDIAUPLOAD_CLASS_NAME = "com.bytedance.ttgame.module.mediaupload.bridge.MediaUploadModule";

    /**
     * A new instance is built on each call with nothing cached, so two calls with the same name
     * give two separate modules.
     */
    public static IBridgeModule getBridgeInstance(String className, String tunnel, IApplicationProvider applicationProvider) {

        // Null or empty names return null before any class loading is tried.
        if (TextUtils.isEmpty(className)) {
            return null;
        }

        try {
            Class adClass =  Class.forName(className);
            // getConstructor finds only a public constructor with exactly these parameter types; a
            // class that declares, say, only a (String) constructor fails here with
            // NoSuchMethodException.
            Constructor  constructor = adClass.getConstructor(String.class, IApplicationProvider.class);
            Object bridgeModule = constructor.newInstance(tunnel, applicationProvider);
            // A class that loads but does not implement IBridgeModule throws ClassCastException
            // here, which the catch below also turns into null.
            return (IBridgeModule) bridgeModule;
        } catch (Exception e) {
            e.printStackTrace();

            SdkLog.e("getBridgeInstance", e.getMessage());
            return null;
        }

    }
}
