/*
 * Application entry that connects the native SDK to the Unity engine: onCreate opens the
 * "tunnel_unity" bridge tunnel with a UnityEngineCall, starts SDK initialization with the optional
 * modules that pass their checks, wires the optional deep-link and push callbacks, and then
 * registers the bridge modules on that same tunnel. Initialization progress lives in mInitResult,
 * which the init callbacks overwrite and getInitResult returns. The class is also the
 * IApplicationProvider handed to the modules, and it supplies the Application and the current
 * Unity activity.
 */
package com.bytedance.ttgame.unity.plugin;

import android.app.Activity;
import android.app.Application;
import android.util.Pair;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;
import com.bytedance.ttgame.gbridge.common.GBridgeManager;
import com.bytedance.ttgame.gbridge.common.IApplicationProvider;
import com.bytedance.ttgame.gbridge.module.ABTestModule;
import com.bytedance.ttgame.gbridge.module.CDKeyModule;
import com.bytedance.ttgame.gbridge.module.CrashModule;
import com.bytedance.ttgame.gbridge.module.FileUploadModule;
import com.bytedance.ttgame.gbridge.module.GameInfoModule;
import com.bytedance.ttgame.gbridge.module.LocationCommonModule;
import com.bytedance.ttgame.gbridge.module.LogModule;
import com.bytedance.ttgame.gbridge.module.LoginModule;
import com.bytedance.ttgame.gbridge.module.MonitorModule;
import com.bytedance.ttgame.gbridge.module.NoticeModule;
import com.bytedance.ttgame.gbridge.module.PayModule;
import com.bytedance.ttgame.gbridge.module.SdkModule;
import com.bytedance.ttgame.gbridge.module.SecureModule;
import com.bytedance.ttgame.gbridge.module.TestModule;
import com.bytedance.ttgame.gbridge.module.WebViewModule;
import com.bytedance.ttgame.gbridge.optional.AppsFlyerModule;
import com.bytedance.ttgame.gbridge.optional.OptionalModuleCompat;
import com.bytedance.ttgame.gbridge.plugin.ComponentsHelper;
import com.bytedance.ttgame.gbridge.plugin.SdkLog;
import com.bytedance.ttgame.module.secure.api.ISecureService;
import com.bytedance.ttgame.rocketapi.Rocket;
import com.bytedance.ttgame.rocketapi.RocketApplication;
import com.bytedance.ttgame.rocketapi.callback.InitCallback;
import com.bytedance.ttgame.rocketapi.callback.InitResult;
import com.bytedance.ttgame.unity.UnityEngineCall;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * Application入口
 * 可以在AndroidManifest修改Application类型
 */
public class GameApplication extends RocketApplication implements IApplicationProvider {
    private static final String TAG = "SdkInteraction";

    /**
     * Init status as a (code, message) pair: the initing constant while init runs, then either the
     * success constant or the SDK's error code with its message; it stays null until onCreate
     * assigns it.
     */
    private Pair<Integer, String> mInitResult;

    @Override
    public void onCreate() {
        super.onCreate();

        SdkLog.v(TAG, "Game Application OnCreate");

        // The tunnel is set up before the event and module registrations below, which all use the
        // same "tunnel_unity" name.
        initGBridge();

        // Assigned before init starts, so a callback that fires during the init call is not
        // overwritten afterwards; if initSdk catches a NoClassDefFoundError and no callback has
        // run, the status stays at initing.
        mInitResult = STATUS_INITING;
        initSdk(new InitCallback() {
            @Override
            public void onSuccess(InitResult result) {
                SdkLog.v(TAG, "sdk internal init success.");
                mInitResult = STATUS_INIT_SUCCESS;
            }

            @Override
            public void onFailed(int error, String message) {
                SdkLog.w(TAG, "sdk internal init failed, code:" + error + " message:" + message);
                // On failure the raw code and message are kept; for example, code 5 with "timeout"
                // becomes Pair(5, "timeout").
                mInitResult = new Pair<>(error, message);
            }
        });

        // The deep-link data callback and its result event on the Unity tunnel are wired only when
        // the optional check passes for that service name.
        if (OptionalModuleCompat.isOptionalModuleEnabled("com.bytedance.ttgame.module.appsflyer.api.IAppsFlyerService")) {
            AppsFlyerModule.setAFDeepLinkDataCallback();
            GBridgeManager.registerEvent("tunnel_unity", "requestAppsFlyerDataResult");
        }

        // The push callback gets this application as its provider, and it is added only when the
        // push service passes the optional check.
        if (OptionalModuleCompat.isOptionalModuleEnabled("com.bytedance.ttgame.module.push.api.IPushService")) {
            OptionalModuleCompat.addPushCallback(this);
        }

        // Registration comes last, after the tunnel, the init call and the optional callbacks are
        // in place.
        registerModules();
    }

    private void initGBridge() {
        GBridgeManager.initTunnel("tunnel_unity", new UnityEngineCall());
    }

    @Override
    public void initSdk(InitCallback callback) {
        // Collects the modules to include and passes them, together with the caller's callback, to
        // the SDK init. A NoClassDefFoundError, raised when a class is absent at run time, is
        // logged and swallowed so that onCreate carries on.
        IModuleApi[] modules = parseIncludedOptionalModules();
        try {
            Rocket.getInstance().init(this, callback, modules);
        } catch (NoClassDefFoundError e) {
            SdkLog.e(TAG, "init sdk has error, e:" + e.getLocalizedMessage());
            e.printStackTrace();
        }
    }

    /**
     * Overload that builds its own callback. Success sets the success constant; failure stores the
     * code with a prefixed message, so code 3 and "net" give Pair(3, "sdk init failed,
     * error:net").
     */
    public void initSdk() {
        IModuleApi[] modules = parseIncludedOptionalModules();
        try {
            Rocket.getInstance().init(this, new InitCallback() {
                @Override
                public void onSuccess(InitResult initResult) {
                    mInitResult = STATUS_INIT_SUCCESS;
                }

                @Override
                public void onFailed(int code, String msg) {
                    SdkLog.w(TAG, "init failed, error:" + code + "msg:" + msg);
                    mInitResult = new Pair<>(code, "sdk init failed, error:" + msg);
                }
            }, modules);
        } catch (NoClassDefFoundError e) {
            SdkLog.e(TAG, "game application onCreate has error, e:" + e.getLocalizedMessage());
            e.printStackTrace();
        }
    }

    @Override
    public Pair<Integer, String> getInitResult() {
        return mInitResult;
    }

    /**
     * Builds the module array for init in a fixed order. The secure service is always included;
     * each other service is added only when its optional check passes. For example, with only push
     * and IM enabled the result is [push, secure, IM].
     */
    private IModuleApi[] parseIncludedOptionalModules() {
        List<IModuleApi> modules = new ArrayList<>();

        if (OptionalModuleCompat.isOptionalModuleEnabled("com.bytedance.ttgame.module.push.api.IPushService")) {
            IModuleApi pushService = ComponentsHelper.getComponent("com.bytedance.ttgame.module.push.api.IPushService");
            modules.add(pushService);
        }
        if (OptionalModuleCompat.isOptionalModuleEnabled("com.bytedance.ttgame.module.share.api.IShareService")) {
            IModuleApi shareService = ComponentsHelper.getComponent("com.bytedance.ttgame.module.share.api.IShareService");
            modules.add(shareService);
        }
        if (OptionalModuleCompat.isOptionalModuleEnabled("com.bytedance.ttgame.module.rn.api.IRNService")) {
            IModuleApi rnService = ComponentsHelper.getComponent("com.bytedance.ttgame.module.rn.api.IRNService");
            modules.add(rnService);
        }
        // Added unconditionally, between the RN and IM checks, so it keeps that position in the
        // array.
        ISecureService secureService = ComponentsHelper.getComponent(ISecureService.class);
        modules.add(secureService);
        if (OptionalModuleCompat.isOptionalModuleEnabled("com.bytedance.ttgame.module.im.api.IIMService")) {
            IModuleApi imService = ComponentsHelper.getComponent("com.bytedance.ttgame.module.im.api.IIMService");
            modules.add(imService);
        }
        if (OptionalModuleCompat.isOptionalModuleEnabled("com.bytedance.ttgame.module.rtc.api.IRtcService")) {
            IModuleApi rtcService = ComponentsHelper.getComponent("com.bytedance.ttgame.module.rtc.api.IRtcService");
            modules.add(rtcService);
        }
        if (OptionalModuleCompat.isOptionalModuleEnabled("com.bytedance.ttgame.module.mediaupload.api.IMediaUploadService")) {
            IModuleApi mediaUploadService = ComponentsHelper.getComponent("com.bytedance.ttgame.module.mediaupload.api.IMediaUploadService");
            modules.add(mediaUploadService);
        }

        if (OptionalModuleCompat.isOptionalModuleEnabled("com.bytedance.ttgame.module.udp.api.IUdpService")) {
            IModuleApi udpService = ComponentsHelper.getComponent("com.bytedance.ttgame.module.udp.api.IUdpService");
            modules.add(udpService);
        }

        // The target array matches the list size, so toArray fills and returns that same array.
        return modules.toArray(new IModuleApi[modules.size()]);
    }

    @Override
    public Activity getCurrentActivity() {
        // The provider interface gives modules the activity the Unity player currently holds, and
        // each lookup is logged.
        Activity activity = UnityPlayer.currentActivity;
        SdkLog.v(TAG, "getCurrentActivity, result: " + activity);
        return activity;
    }

    private void registerModules() {
        // Every module is bound to the "tunnel_unity" tunnel opened in initGBridge; modules
        // constructed with this also receive the provider for the application and the current
        // activity.
        GBridgeManager.registerModule(new SdkModule("tunnel_unity", this));
        GBridgeManager.registerModule(new LoginModule("tunnel_unity", this));
        GBridgeManager.registerModule(new PayModule("tunnel_unity", this));
        GBridgeManager.registerModule(new ABTestModule("tunnel_unity"));
        GBridgeManager.registerModule(new NoticeModule("tunnel_unity", this));
        GBridgeManager.registerModule(new WebViewModule("tunnel_unity", this));
        GBridgeManager.registerModule(new SecureModule("tunnel_unity"));
        GBridgeManager.registerModule(new CDKeyModule("tunnel_unity"));

        GBridgeManager.registerModule(new LogModule("tunnel_unity"));
        GBridgeManager.registerModule(new CrashModule("tunnel_unity"));
        GBridgeManager.registerModule(new GameInfoModule("tunnel_unity"));
        GBridgeManager.registerModule(new FileUploadModule("tunnel_unity"));
        GBridgeManager.registerModule(new TestModule("tunnel_unity", this));
        GBridgeManager.registerModule(new LocationCommonModule("tunnel_unity", this));
        // The optional-module helper is registered as a bridge module too, using this class as its
        // provider.
        GBridgeManager.registerModule(new OptionalModuleCompat("tunnel_unity", this));

        // 注册埋点sdk的模块
        GBridgeManager.registerModule(new MonitorModule("tunnel_unity"));
    }

    @Override
    public Application getApplication() {
        // Returns this instance, so provider consumers reach the running application object.
        return GameApplication.this;
    }

}
