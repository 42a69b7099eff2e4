/*
 * Boots the game SDK in two phases, then acts as a facade that forwards public API calls to module
 * services found through ModuleManager. initAfterAttachBaseContext must run first: it loads the
 * config, plants logging, loads modules and caches the account, cloud and database services that
 * init and most later calls read. init then starts networking and modules, registers routes and
 * device registration, and reports success only after both its own work and the device-ID callback
 * have finished. The two flags of initWraper coordinate that, with device-ID results handled on
 * the main thread. Most other methods are one-line delegations to the account service, the
 * broadcast Manager, the debug flag manager or the monitors.
 */
package com.bytedance.ttgame.channel;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.ViewTarget;
import com.bytedance.ttgame.channel.broadcast.Manager;
import com.bytedance.ttgame.channel.debugflag.DebugFlagManager;
import com.bytedance.ttgame.channel.utils.DebugSdkUtils;
import com.bytedance.ttgame.channel.utils.DebugSwitchInfo;
import com.bytedance.ttgame.channel.utils.InitResultUtils;
import com.bytedance.ttgame.channel.utils.PermissionUserActionHelper;
import com.bytedance.ttgame.channel.utils.RouterUtil;
import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.framework.module.spi.IModuleApi;
import com.bytedance.ttgame.framework.module.spi.Module;
import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.framework.module.util.SpUtil;
import com.bytedance.ttgame.main.R;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.main.internal.init.SdkCoreData;
import com.bytedance.ttgame.main.internal.log.ReleaseTree;
import com.bytedance.ttgame.main.internal.monitor.MonitorManager;
import com.bytedance.ttgame.main.internal.net.TTNetUtil;
import com.bytedance.ttgame.main.internal.net.retrofit.TTRetrofitFactory;
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService;
import com.bytedance.ttgame.module.bridge.base.BridgeService;
import com.bytedance.ttgame.module.bridge.base.WebMainBridgeModule;
import com.bytedance.ttgame.module.cloud.api.ICloudService;
import com.bytedance.ttgame.module.database.api.IDatabaseService;
import com.bytedance.ttgame.module.godzilla.api.IGodzillaService;
import com.bytedance.ttgame.module.loccom.impl.LocationCommon;
import com.bytedance.ttgame.module.monitor.api.IMonitorService;
import com.bytedance.ttgame.module.secure.api.ISecureEmulatorCallback;
import com.bytedance.ttgame.module.secure.api.ISecureService;
import com.bytedance.ttgame.module.share.api.IShareService;
import com.bytedance.ttgame.module.webview.WebViewService;
import com.bytedance.ttgame.rocketapi.IRocketApi;
import com.bytedance.ttgame.rocketapi.account.AccountCodeResult;
import com.bytedance.ttgame.rocketapi.account.AgeGateResult;
import com.bytedance.ttgame.rocketapi.account.BsdkUserInfoContext;
import com.bytedance.ttgame.rocketapi.account.ChainPermissionResult;
import com.bytedance.ttgame.rocketapi.account.CookieResult;
import com.bytedance.ttgame.rocketapi.account.ExtraData;
import com.bytedance.ttgame.rocketapi.account.FriendChainInfoResult;
import com.bytedance.ttgame.rocketapi.account.IAccountCallback;
import com.bytedance.ttgame.rocketapi.account.IAccountService;
import com.bytedance.ttgame.rocketapi.account.IAgeGateCallback;
import com.bytedance.ttgame.rocketapi.account.ILoginInfoCallback;
import com.bytedance.ttgame.rocketapi.account.ISwitchCallback;
import com.bytedance.ttgame.rocketapi.account.LatestUserInfo;
import com.bytedance.ttgame.rocketapi.account.PeerNetworkUserInfoResult;
import com.bytedance.ttgame.rocketapi.account.ReleaseResult;
import com.bytedance.ttgame.rocketapi.account.SuccessionCodeInfo;
import com.bytedance.ttgame.rocketapi.account.SuccessionCodeResult;
import com.bytedance.ttgame.rocketapi.account.UserInfoResult;
import com.bytedance.ttgame.rocketapi.callback.IEmulatorCallback;
import com.bytedance.ttgame.rocketapi.callback.InitCallback;
import com.bytedance.ttgame.rocketapi.callback.InitResult;
import com.bytedance.ttgame.rocketapi.callback.QuerySdkOpenIdCallback;
import com.bytedance.ttgame.rocketapi.callback.StateChangedCallback;
import com.bytedance.ttgame.rocketapi.minors.IMinorsCallback;
import com.bytedance.ttgame.rocketapi.pay.IPayCallback;
import com.bytedance.ttgame.rocketapi.pay.IQueryProductsCallback;
import com.bytedance.ttgame.rocketapi.pay.QueryGoodsParams;
import com.bytedance.ttgame.rocketapi.pay.RocketGoods;
import com.bytedance.ttgame.rocketapi.pay.RocketPayInfo;
import com.bytedance.ttgame.rocketapi.pay.RocketPayResult;
import com.bytedance.ttgame.rocketapi.privacy.IPermissionReqListener;
import com.bytedance.ttgame.sdk.module.utils.AppInfoUtil;
import com.bytedance.ttgame.sdk.module.utils.ProcessUtils;
import com.ss.android.common.lib.AppLogNewUtils;

import sdk.main.AnalyticsParams;
import sdk.main.ConfigLoader;
import sdk.main.DebugSwitch;
import sdk.main.DidRegistry;
import sdk.main.DidResult;
import sdk.main.ExecutorManager;
import sdk.main.InitWrapper;
import sdk.main.LanguageManager;
import sdk.main.ModuleInitializer;
import sdk.main.NetStateManager;
import sdk.main.ScreenUtil;
import sdk.main.SdkInitializer;
import sdk.main.SdkNetInitializer;
import sdk.wrapper_applog.AppLogDevice;
import sdk.wrapper_commonmonitor.CommonMonitor;
import sdk.wrapper_commonmonitor.CommonMonitorLog;
import sdk.wrapper_device_register.DeviceRegister;
import sdk.wrapper_smartrouter.RouteManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * Each instance holds its own init state and cached services, but sIsInitialized is static, so a
 * second instance or a second init call takes the re-init shortcut.
 */
public class Channel implements IRocketApi {

    protected static final String TAG = "gsdk_init";
    /**
     * Static and volatile so every instance and thread sees that init already ran. It is set near
     * the end of the first init, and later init calls only re-report the device ID.
     */
    protected static volatile boolean sIsInitialized = false;
    /**
     * Assigned in initAfterAttachBaseContext and null before it runs, so the account delegations
     * below throw NullPointerException if called earlier.
     */
    protected IAccountService accountService;
    private IDatabaseService dbService;
    private ICloudService cloudService;
    /**
     * Loaded in initAfterAttachBaseContext; setSDKConfig later merges changes into this same
     * holder.
     */
    protected ConfigLoader.ConfigHolder config;
    /**
     * Holds the initDone and didReady flags. Success is reported only once both are true, and
     * clearInitWraper resets both on any failure.
     */
    protected InitWrapper initWraper = new InitWrapper();
    /**
     * Set only in the main process during init. The end of init reads it when the device ID
     * arrived before init finished.
     */
    protected InitCallback initCallback;
    /**
     * Device-ID results are posted here so they run on the main thread, after any init call
     * currently running on that thread has returned.
     */
    protected Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Registered with the Application in init, after it has been given the configured main
     * activity name.
     */
    protected LifecycleCallback mLifecycleCallback = new LifecycleCallback();
    /**
     * Read and written only by loadCloudInfoAfterDidReady, and not synchronized.
     */
    private boolean hasReqeustCloud;
    /**
     * Resolved by reflection in init. They stay null when the optional service class or its
     * methods are absent, which makes appWillOpenUrl and the forwarding in onEventWithAdjust do
     * nothing.
     */
    private Method onEventWithAdjustMethod, appWillOpenUrlMethod;
    private Class adjustServiceClass;

    /**
     * Route paths mapped to class names and registered with RouteManager in init. The double-brace
     * block builds an anonymous HashMap subclass, filled once when the class loads. "//gmrn" and
     * "//rnpage" map to the same class, as do "//rnpage_u" and "//gmrn_u".
     */
    private static Map<String, String> routerMap = new HashMap<String, String>() {
        {
            put("//gmrn", "com.bytedance.react.framework.GReactNativeActivity");
            put("//bt.InviteBind/InviteBind",
                "com.bytedance.ttgame.module.rn.smartrouter.InviteBindMgr");
            put("//rnpage", "com.bytedance.react.framework.GReactNativeActivity");
            put("//rnpage_p", "com.bytedance.react.framework.GReactNativeActivityPortrait");
            put("//rnpage_u", "com.bytedance.react.framework.GReactNativeActivityUn");
            put("//gmrn_u", "com.bytedance.react.framework.GReactNativeActivityUn");
        }
    };

    /**
     * First boot phase, meant to run before init. The order matters: the config must be loaded
     * before SdkCoreData, the debug environment and the core modules use it, and Timber can only
     * choose the debug or release tree once SdkCoreData knows the debug flag.
     */
    @Override
    public void initAfterAttachBaseContext(Context context) {
        SdkInitializer.INSTANCE.initInMainProcess(context);
        ModuleManager.INSTANCE.setAppContext(context);

        // Every later config.sdkConfig read in this class depends on this assignment.
        config = new ConfigLoader().loadConfig(context);
        SdkCoreData.getInstance().init(context, config.sdkConfig, config.channelConfig);
        DebugSdkUtils.setEnvironment(config.sdkConfig, context);
        SdkInitializer.INSTANCE.initCoreModules(context.getApplicationContext());

        // A tree is planted only when none exists, so a tree planted earlier by the host or by a
        // previous call is not doubled.
        if (Timber.treeCount() == 0) {
            if (SdkCoreData.getInstance().isDebug()) {
                Timber.plant(ModuleManager.INSTANCE.getService(IMainInternalService.class)
                                     .newThreadAwareDebugTree());
            } else {
                Timber.plant(new ReleaseTree());
            }
        }
        SdkInitializer.INSTANCE.shrinkBoostVm(context.getApplicationContext());
        DebugSwitch.syncDebugFromSettings(context, config);

        // Modules must be loaded before getModuleByName and getService can find them. The
        // debug_sdk module is initialized here ahead of the loop in init that initializes all
        // modules.
        ModuleManager.INSTANCE.loadModules();
        Module debugModule = ModuleManager.INSTANCE.getModuleByName("debug_sdk");
        if (debugModule != null) {
            debugModule.init();
        }
        ModuleInitializer.INSTANCE.initModule("godzilla", context,
                                              config.sdkConfig);

        // init监控配置
        if (config.sdkConfig != null && config.sdkConfig.openLaunchTrace) {
            // Launch tracing starts only when the config sets openLaunchTrace; a null sdkConfig
            // skips it.
            IMonitorService monitorService =
                ModuleManager.INSTANCE.getService(IMonitorService.class);
            monitorService.startTrace();
        }

        // These services are cached for the rest of the class. dbService.init runs at once, so the
        // database service must be registered by now.
        accountService = ModuleManager.INSTANCE.getService(IAccountService.class);
        cloudService = ModuleManager.INSTANCE.getService(ICloudService.class);
        dbService = ModuleManager.INSTANCE.getService(IDatabaseService.class);
        dbService.init();

    }

    /**
     * Second boot phase. A repeat call takes a shortcut. The first call wires up modules,
     * networking and device registration, and success is reported by whichever finishes last: this
     * method, which sets initDone, or the device-ID callback, which sets didReady.
     */
    @Override
    public void init(final Context app, final InitCallback initCallback,
                     final IModuleApi... apis) {
        // Wraps the caller's callback so that success also triggers the one-time cloud info load
        // and failure also sends the initialization-fail event. Only the re-init path below uses
        // this wrapper.
        final InitCallback callbackWrapper = new InitCallback() {
            @Override
            public void onSuccess(InitResult result1) {
                initCallback.onSuccess(result1);
                loadCloudInfoAfterDidReady();
            }

            @Override
            public void onFailed(int code, String msg) {
                EventUtil.sendGsdkInitializationFail(code + "", msg);
                initCallback.onFailed(code, msg);
            }
        };

        // On a repeat call, non-main processes get no callback at all. In the main process a known
        // device ID is reported at once; otherwise the registry is asked again with true as its
        // last argument, and the answer goes through callbackWrapper.
        if (sIsInitialized) {
            Timber.tag("gsdk_init").i("gsdk has already been initialized! retry get init result");
            // 重复调用 init，直接用已有的did进行回调
            if (!ProcessUtils.isInMainProcess(app)) {
                return;
            }

            // getDeviceID reads the ID from IMainInternalService; a null or empty ID falls through
            // to the registry request.
            if (!TextUtils.isEmpty(getDeviceID(app))) {
                callbackWrapper.onSuccess(InitResultUtils.getSucInitResult(getDeviceID(app)));
            } else {
                ICallback<DidResult> didCallback = new ICallback<DidResult>() {
                    @Override
                    public void onSuccess(@Nullable DidResult result) {
                        if (result == null || callbackWrapper == null || initCallback == null) {
                            return;
                        }
                        callbackWrapper.onSuccess(
                            (InitResultUtils.getSucInitResult(result.did)));
                    }

                    @Override
                    public void onFailed(@Nullable DidResult exception) {
                        if (exception == null || initCallback == null) {
                            return;
                        }
                        callbackWrapper.onFailed(exception.errorCode, exception.errorMsg);
                        EventUtil.sendGsdkInitializationFail(exception.errorCode + "",
                                                             exception.errorMsg);
                    }
                };
                DidRegistry.INSTANCE.register(this.config.sdkConfig,
                                              didCallback, true);
            }
            return;
        }

        // These three steps run in every process, ahead of the main-process check below.
        ModuleInitializer.INSTANCE.initModule("gpm", app,
                                              config.sdkConfig);
        SdkInitializer.INSTANCE.startInitMonitor();

        SdkNetInitializer.INSTANCE.initTtNet(app);

        // Everything up to the LocationCommon calls is main-process only. The casts to Application
        // assume app is the Application object itself.
        if (ProcessUtils.isInMainProcess(app)) {
            new OptionalModuleHelper(app).uploadOptionalModuleData(config);
            this.initCallback = initCallback;
            mLifecycleCallback.setMainActivity(config.sdkConfig.mainActivityName);
            ((Application) app).registerActivityLifecycleCallbacks(mLifecycleCallback);
            registerShareSDK((Application) app);

            // The optional-service lookup, the device-ID callback, routes, network factory setup
            // and device registration all need config.sdkConfig, so they are skipped when it is
            // missing.
            if (config != null && config.sdkConfig != null) {
                initModule("adjust");
                // Looks up the optional service interface by name. If the class or either method
                // is missing, the exception is swallowed and the Method fields stay null.
                try {
                    adjustServiceClass =
                        Class.forName("com.bytedance.ttgame.module.adjust.api.IAdjustService");
                    appWillOpenUrlMethod = adjustServiceClass
                                               .getDeclaredMethod("appWillOpenUrl", Uri.class,
                                                                  Context.class);
                    onEventWithAdjustMethod =
                        adjustServiceClass
                            .getDeclaredMethod("onEventWithAdjust", String.class, String.class,
                                               JSONObject.class);
                } catch (Exception e) {
                    //not imp ignore
                }

                // Handles the device-ID result. Both branches move to the main thread, so they
                // never overlap with init code running there, and initCallback here is the final
                // init parameter.
                final ICallback<DidResult> didCallback = new ICallback<DidResult>() {
                    @Override
                    public void onSuccess(@Nullable final DidResult result) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (initCallback == null) {
                                    return;
                                }

                                // A non-empty did sets didReady. If init has already set initDone,
                                // success is reported here with the current device ID. Otherwise
                                // the end of init reports it. Example: the did arrives after init
                                // returned, so initDone is true and this branch fires the
                                // callback, loads cloud info and sends status 0.
                                if (result != null) {
                                    if (!TextUtils.isEmpty(result.did)) {
                                        initWraper.didReady = true;
                                        if (initWraper.initDone) {
                                            DebugSwitch.fetchDebugSettings(app, config);
                                            InitResult initResult = new InitResult();
                                            initResult.did = getDeviceID(app);
                                            initResult.code = 0;
                                            initCallback.onSuccess(initResult);
                                            loadCloudInfoAfterDidReady();
                                            gsdkInitMonitor("init success", 0);
                                            // The device and install IDs reach the secure service
                                            // only on this success path.
                                            ModuleManager.INSTANCE
                                                .getService(ISecureService.class)
                                                .setParams(AppLogDevice.getDeviceId(),
                                                           AppLogDevice.getInstallId());
                                            SdkInitializer.INSTANCE
                                                .traceInitMonitor(0, "success", true);
                                        }
                                    } else {
                                        // An empty did counts as failure: both flags are reset,
                                        // and the caller gets the registry's error code and
                                        // message, followed by the fail event and a monitor entry
                                        // with status 1.
                                        clearInitWraper();
                                        initCallback.onFailed(result.errorCode, result.errorMsg);
                                        EventUtil.sendGsdkInitializationFail(
                                            result.errorCode + "", result.errorMsg);
                                        gsdkInitMonitor("init fail", 1);
                                        SdkInitializer.INSTANCE
                                            .traceInitMonitor(result.errorCode, result.errorMsg,
                                                              false);
                                    }
                                } else {
                                    // A null result fails with the fixed code -901000 and the
                                    // localized gsdk_init_error text; the trace reason is "other".
                                    clearInitWraper();
                                    initCallback.onFailed(-901000,
                                                          app.getString(
                                                              R.string.gsdk_init_error));
                                    EventUtil.sendGsdkInitializationFail(
                                        "-901000", app.getString(R.string.gsdk_init_error));
                                    gsdkInitMonitor("init fail", 1);
                                    SdkInitializer.INSTANCE
                                        .traceInitMonitor(-901000, "other", false);
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailed(@Nullable final DidResult exception) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // The flags are reset even when the callback or exception is null,
                                // but reporting happens only when both are present. Here the
                                // monitor's status field gets the error code itself, not 1.
                                clearInitWraper();
                                if (initCallback != null && exception != null) {
                                    EventUtil.sendGsdkInitializationFail(exception.errorCode + "",
                                                                         exception.errorMsg);

                                    initCallback.onFailed(exception.errorCode, exception.errorMsg);
                                    gsdkInitMonitor(exception.errorMsg, exception.errorCode);
                                    SdkInitializer.INSTANCE
                                        .traceInitMonitor(exception.errorCode, exception.errorMsg,
                                                          false);
                                }
                            }
                        });
                    }
                };

                // Makes the routes in routerMap openable through RouteManager.open, which
                // initOnHomeActivity and onNewIntent use.
                RouteManager.registerRoutes(app, routerMap);

                //init boe && devRegister
                SharedPreferences sharedPreferences =
                    app.getSharedPreferences("shared_prefs_doraemon", Context.MODE_PRIVATE);
                // Reads the environment switches from "shared_prefs_doraemon". Absent keys mean
                // the flag is off and the header is "prod", and both values feed the network
                // factory and the config service below.
                boolean openBoeFla = sharedPreferences.getBoolean("boe_flag_open", false);
                String boeHeader = sharedPreferences.getString("boe_header", "prod");
                // The network factory gets the package name, the version code as a string, the
                // flag and the header.
                TTRetrofitFactory.init(app.getPackageName(),
                                       String.valueOf(AppInfoUtil.getAppVersionCode(app)),
                                       openBoeFla, boeHeader);

                // Restores the patch version that setGMPatchVersion saved under the same
                // "gm_patch_version" key into the config service. The UI flag starts at -1.
                String gmPatchVersion = SpUtil.getSharedPreferences("gm_patch_version", app);
                ModuleManager.INSTANCE.getService(IGameSdkConfigService.class)
                    .setGMPatchVersion(gmPatchVersion);
                ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setLoginId();
                ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setUiFlag(-1);
                ModuleManager.INSTANCE.getService(IGameSdkConfigService.class)
                    .setBoeHeader(boeHeader);

                // Device registration gets the same didCallback that the registry registration
                // right after it uses.
                SdkInitializer.INSTANCE.initDeviceRegister(app, didCallback);

                DidRegistry.INSTANCE.register(this.config.sdkConfig, didCallback,
                                              false);
                // Uses the application context, so the language setup is not tied to any activity.
                LanguageManager.init((Application) app.getApplicationContext());
                EventUtil.sendGsdkInitializationStart();

                // These toasts only signal the sandbox, BOE and debug modes.
                if (this.config.sdkConfig.mIsSandBox) {
                    Toast.makeText(app, "当前所处的环境为沙箱环境", Toast.LENGTH_SHORT).show();
                }

                if (this.config.sdkConfig.mIsBoe) {
                    Toast.makeText(app, "当前所处的环境为Boe环境", Toast.LENGTH_SHORT).show();
                }

                if (SdkCoreData.getInstance().isDebug()) {
                    Toast.makeText(app, "开启debug模式", Toast.LENGTH_SHORT).show();
                }

                // Persists this launch's BOE and sandbox config flags under is_boe_last and
                // is_sandbox_last.
                SpUtil.setSharedPreferences("shared_prefs_doraemon", "is_boe_last",
                                            this.config.sdkConfig.mIsBoe, app);
                SpUtil.setSharedPreferences("shared_prefs_doraemon", "is_sandbox_last",
                                            this.config.sdkConfig.mIsSandBox, app);

            }
            //上报地理位置
            LocationCommon.reportCountryCache(app);
            // These run in the main process whether or not the sdkConfig check above passed.
            LocationCommon.registLocationContext(app);
            ModuleInitializer.INSTANCE.initModule("abtest", app, config.sdkConfig);
            ModuleInitializer.INSTANCE.initModule("secure", app,
                                                  config.sdkConfig);
        }

        // Crash module init and the godzilla service start run on executor 0, off the calling
        // thread.
        ExecutorManager.getInstance().getExecutor(0).execute(new Runnable() {
            @Override
            public void run() {
                // Gives the worker thread a Looper, so code run there that needs one, such as a
                // Handler built without an explicit looper, does not throw.
                Looper.prepare();
                ModuleInitializer.INSTANCE
                    .initModule("crash", app, config.sdkConfig);

                IGodzillaService godzillaService =
                    ModuleManager.INSTANCE.getService(IGodzillaService.class);
                godzillaService.start();
            }
        });

        // Calls init on every loaded module in every process. The debug_sdk module and the module
        // passed to initModule earlier are part of this loop too.
        for (Module module : ModuleManager.INSTANCE.getAllModules()) {
            module.init();
        }

        // Glide's setTagId throws IllegalArgumentException when the tag id can no longer be set.
        // The exception is logged so init continues.
        try {
            ViewTarget.setTagId(R.id.glide_tag_id);
        } catch (IllegalArgumentException e) {
            Timber.tag("gsdk_init").e(e);
        }

        // Set before the channelConfig check, so even the early return below counts as initialized
        // and later calls take the re-init path.
        sIsInitialized = true;
        tryAddClientUUid();

        // With no channelConfig, init returns here and initDone never becomes true, so the
        // device-ID callback's branch never reports success.
        if (config == null || config.channelConfig == null) {
            return;
        }
        if (ProcessUtils.isInMainProcess(app)) {
            // Account init, and sharing its user-info context with the web view, the bridges and
            // the network layer, are main-process only. The network layer asks the context for the
            // user ID on each call instead of copying it.
            accountService.init(app);

            BsdkUserInfoContext bsdkUserInfoContext = accountService.fetchBsdkUserInfoContext();
            // 设置帐号容器
            WebViewService.Companion.setBsdkUserInfo(bsdkUserInfoContext);
            BridgeService.INSTANCE.setBsdkUserInfo(bsdkUserInfoContext);
            WebMainBridgeModule.bsdkUserInfoContext = bsdkUserInfoContext;
            TTNetUtil.setUserInfoContext(new TTNetUtil.UserInfoContext() {
                @Override
                public String getUserId() {
                    return bsdkUserInfoContext.getUserId();
                }
            });
        }

        // Marks the init half as done. If the device ID is already in, success is reported here
        // through the stored initCallback with a bare InitResult whose did is not filled, followed
        // by the cloud info load.
        if (initWraper != null) {
            initWraper.initDone = true;
            if (initWraper.didReady) {
                //触发didReady
                initCallback.onSuccess(new InitResult());
                loadCloudInfoAfterDidReady();
            }
        }
    }

    /**
     * Registers the share service with the Application only when all of these hold: the process is
     * the main one, the "share" module is loaded and its service exists. Each missing piece is
     * logged and skipped.
     */
    private void registerShareSDK(Application application) {
        if (application == null) {
            Timber.tag(TAG).e("registerShareSDK fail, application is null");
            return;
        }

        // 只在主进程中注册
        if (!ProcessUtils.isInMainProcess(application)) {
            Timber.tag(TAG).i(
                "registerShareSDK canceled, not in main process, process is: " + ProcessUtils
                    .getProcessName(application));
            return;
        }

        // 没有分享模块，不进行初始化
        Module shareModule = ModuleManager.INSTANCE.getModuleByName("share");
        if (shareModule == null) {
            Timber.tag(TAG).i("registerShareSDK fail, shareModule is null");
            return;
        }

        IShareService shareService =
            ModuleManager.INSTANCE.getService(IShareService.class);
        if (shareService != null) {
            shareService.register(application);
        } else {
            Timber.tag(TAG).e("registerShareSDK fail, shareService is null");
        }
    }

    /**
     * Adds a freshly created client UUID only when TTNetUtil has none, so repeated calls keep the
     * first one.
     */
    private void tryAddClientUUid() {
        Timber.tag("Channel").d("tryAddClientUUid -> ");
        if (TTNetUtil.getClientUuid() == null) {
            TTNetUtil.addClientUuid(TTNetUtil.createClientUuid());
        }
    }

    /**
     * 在did ready之后请求cloudInfo，只请求一次
     */
    private void loadCloudInfoAfterDidReady() {
        // The first call loads cloud info and sets the flag; every later call from any success
        // path does nothing.
        if (!hasReqeustCloud) {
            cloudService.loadCloudInfo();
            hasReqeustCloud = true;
        }
    }

    /**
     * Permission checks go through PermissionController; the activity's permission results must be
     * passed back through dispatchPermissionResult.
     */
    @Override
    public void requestPermission(Activity activity, String[] permissions,
                                  IPermissionReqListener listener) {
        PermissionController.checkPermission(activity, permissions, listener);
    }

    @Override
    public void dispatchPermissionResult(Activity activity, int code,
                                         @NonNull String[] permissions,
                                         @NonNull int[] grantResults) {

        PermissionController.dispatchPermissionResult(activity, code, permissions, grantResults);
    }

    /**
     * Fills a fresh map from DeviceRegister with the flag false; the context argument is not used.
     */
    @Override
    public Map<String, String> getBasicData(Context context) {
        HashMap<String, String> device = new HashMap<>();
        DeviceRegister.fillBasicData(device, false);
        return device;
    }

    /**
     * The device and install IDs both come from IMainInternalService; the context argument is not
     * used.
     */
    @Override
    public String getDeviceID(Context context) {
        return ModuleManager.INSTANCE.getService(IMainInternalService.class).getDeviceId();
    }

    @Override
    public String getInstallID(Context context) {
        return ModuleManager.INSTANCE.getService(IMainInternalService.class).getInstallId();
    }

    @Override
    public String getSdkOpenId(Context context) {
        return accountService.getSdkOpenId(context);
    }

    /**
     * This getter returns "" when the config is missing. getPayChannelOp, getAppId and getChannel
     * read config.sdkConfig directly and need initAfterAttachBaseContext to have run.
     */
    @Override
    public String getChannelOp(Context context) {
        if (config != null && config.sdkConfig != null) {
            return config.sdkConfig.getChannelOp();
        }
        return "";
    }

    @Override
    public String getPayChannelOp(Context context) {
        return config.sdkConfig.getPayChannelOp();
    }

    @Override
    public String getAppId(Context context) {
        return config.sdkConfig.appId;
    }

    /**
     * Merges the map into the existing config holder, then pushes its sdkConfig to SdkCoreData so
     * both see the same values.
     */
    @Override
    public void setSDKConfig(Map<String, Object> map) {
        new ConfigLoader().updateSDKConfig(config, map);
        SdkCoreData.getInstance().setConfig(config.sdkConfig);
    }

    @Override
    public String getChannel(Context context) {
        return AnalyticsParams.getChannel(context, config.sdkConfig);
    }

    @Override
    public String getGSDKVersion() {
        return ModuleManager.INSTANCE.getService(IGameSdkConfigService.class)
            .getGlobalSdkVersion();
    }

    @Override
    public void onEvent(String event, JSONObject param) {
        AppLogNewUtils.onEventV3(event, param);

    }

    @Override
    public void monitorEvent(String name, JSONObject value, JSONObject platformArgs,
                             JSONObject config) {
        MonitorManager.INSTANCE.monitorEvent(name, value, platformArgs, config);
    }

    /**
     * Adds app_id to the caller's values object in place before forwarding. Any exception, from
     * the JSON put or the service call, is printed instead of thrown.
     */
    @Override
    public void sdkMonitorEvent(String name, JSONObject values, JSONObject metrics,
                                JSONObject category) {
        try {
            if (values != null) {
                values.put("app_id", this.config.sdkConfig.appId);
            }

            ISdkMonitorLogService monitorService =
                ModuleManager.INSTANCE.getService(ISdkMonitorLogService.class);
            monitorService.monitorEvent(name, values, metrics, category);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Invokes the reflected method on the service registered under the looked-up interface. It
     * does nothing when the lookup failed in init; errors from the call itself are rethrown as
     * RuntimeException.
     */
    @Override
    public void appWillOpenUrl(Uri uri, Context ctx) {
        try {
            if (appWillOpenUrlMethod == null || adjustServiceClass == null) {
                //没有三方集成
                return;
            }
            appWillOpenUrlMethod
                .invoke(ModuleManager.INSTANCE.getService(adjustServiceClass), uri, ctx);
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Always records the event through AppLogNewUtils first, then forwards the event, token and
     * params to the optional service if it was resolved in init.
     */
    @Override
    public void onEventWithAdjust(String event, String adjustToken, JSONObject param) {
        AppLogNewUtils.onEventV3(event, param);
        try {
            if (onEventWithAdjustMethod == null || adjustServiceClass == null) {
                //没有三方集成
                return;
            }
            onEventWithAdjustMethod
                .invoke(ModuleManager.INSTANCE.getService(adjustServiceClass), event, adjustToken,
                        param);
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The account methods from here on forward their arguments unchanged to accountService.
     */
    @Override
    public void login(Activity activity, IAccountCallback<UserInfoResult> callback) {
        accountService.login(activity, callback);
    }

    @Override
    public void logout(Context context, IAccountCallback<UserInfoResult> callback) {
        accountService.logout(context, callback);
    }

    @Override
    public int bindUser(Activity activity, IAccountCallback<UserInfoResult> callback) {
        return accountService.bindUser(activity, callback);

    }

    @Override
    public boolean isLogin() {
        return accountService.isLogin();
    }

    @Override
    public void switchLogin(Activity context, ISwitchCallback<UserInfoResult> callback) {
        accountService.switchLogin(context, callback);
    }

    /**
     * Casts the context to Activity. When the launching intent's URI scheme matches RouterUtil,
     * the full URI is opened through RouteManager before location reporting, webview module init
     * and the account service's home setup run.
     */
    @Override
    public void initOnHomeActivity(Context context) {
        Activity activity = (Activity) context;
        if (activity.getIntent().getData() != null && RouterUtil
            .isRouteMatch(activity.getIntent().getData().getScheme())) {
            RouteManager.open(context, activity.getIntent().getData().toString()).go();
        }
        // 上报地理位置
        LocationCommon.reportLocation(activity.getApplication());
        ModuleInitializer.INSTANCE.initModule("webview",
                                              activity.getApplication(), config.sdkConfig);
        accountService.initOnHomeActivity(context);
    }

    @Override
    public void pay(Activity activity, RocketPayInfo payInfo,
                    IPayCallback<RocketPayResult> callback) {
        accountService.pay(activity, payInfo, callback);
    }

    @Override
    public void queryGoods(Context context, QueryGoodsParams goodsParams,
                           IPayCallback<RocketGoods> callback) {
        accountService.queryGoods(context, goodsParams, callback);
    }

    @Override
    public <T extends IModuleApi> T getComponent(Class<T> objClass) {
        return ModuleManager.INSTANCE.getService(objClass);
    }

    @Override
    public void loginNoUI(Activity activity, int loginType,
                          IAccountCallback<UserInfoResult> callback) {
        accountService.loginNoUI(activity, loginType, callback);
    }

    @Override
    public void createVisitor(Activity activity, IAccountCallback<UserInfoResult> callback) {
        accountService.createVisitor(activity, callback);
    }

    @Override
    public void getHistoryAccount(IAccountCallback<List<ExtraData>> callback) {
        accountService.getHistoryAccount(callback);
    }

    @Override
    public void deleteHistoryAccount(long userId, IAccountCallback<Boolean> callback) {
        accountService.deleteHistoryAccount(userId, callback);
    }

    @Override
    public void switchAccountNoUI(long userId, ISwitchCallback<UserInfoResult> callback) {
        accountService.switchAccountNoUI(userId, callback);
    }

    @Override
    public boolean isCanAutoLoginNoUI() {
        return accountService.isCanAutoLoginNoUI();
    }

    @Override
    public void autoLoginNoUI(IAccountCallback<UserInfoResult> callback) {
        accountService.autoLoginNoUI(callback);
    }

    @Override
    public void autoLoginWithPoorNetwork(Activity activity,
                                         IAccountCallback<PeerNetworkUserInfoResult> callback) {
        accountService.autoLoginWithPoorNetwork(activity, callback);
    }

    @Override
    public void authBindNoUI(Activity activity, int platform,
                             IAccountCallback<UserInfoResult> callback) {
        accountService.authBindNoUI(activity, platform, callback);
    }

    @Override
    public void unBindNoUI(Activity activity, int platform,
                           IAccountCallback<UserInfoResult> callback) {
        accountService.unBindNoUI(activity, platform, callback);
    }

    @Override
    public void createSuccessionCode(String gameUid,
                                     IAccountCallback<SuccessionCodeResult> callback) {
        accountService.createSuccessionCode(gameUid, callback);
    }

    @Override
    public void loginNoUIWithSuccessionCode(Activity activity, SuccessionCodeInfo info,
                                            IAccountCallback<UserInfoResult> callback) {
        accountService.loginNoUIWithSuccessionCode(activity, info, callback);
    }

    @Override
    public void querySuccessionCode(IAccountCallback<SuccessionCodeResult> callback) {
        accountService.querySuccessionCode(callback);
    }

    @Override
    public void changeSuccessionCode(Activity activity, String gameUid,
                                     IAccountCallback<SuccessionCodeResult> callback) {
        accountService.changeSuccessionCode(activity, gameUid, callback);
    }

    @Override
    public void forceRebindNoUI(Activity activity, int platform, int ticketType,
                                IAccountCallback<UserInfoResult> callback) {
        accountService.forceRebindNoUI(activity, platform, ticketType, callback);
    }

    @Override
    public void lastAccountLogin(IAccountCallback<UserInfoResult> callback) {
        accountService.lastAccountLogin(callback);
    }

    @Override
    public void connectAccount(Activity activity, int platform,
                               IAccountCallback<UserInfoResult> callback) {
        accountService.connectAccount(activity, platform, callback);
    }

    /**
     * Resets both flags so a late result cannot report success until both steps complete again.
     * Every failure path of the device-ID callback calls it.
     */
    protected void clearInitWraper() {
        if (initWraper != null) {
            initWraper.initDone = false;
            initWraper.didReady = false;
        }
    }

    /**
     * A null callback returns without querying. Otherwise the secure service's OnSuccess and
     * OnFailed are passed through to the caller's onSuccess and onFailed.
     */
    @Override
    public void isEmulator(final IEmulatorCallback<Boolean> iCallback) {
        if (iCallback == null) {
            return;
        }

        ISecureService module = ModuleManager.INSTANCE.getService(ISecureService.class);
        module.isEmulatorBackUp(new ISecureEmulatorCallback() {
            @Override
            public void OnSuccess(boolean isEmulator, String msg) {
                iCallback.onSuccess(isEmulator, msg);
            }

            @Override
            public void OnFailed(int code, String msg) {
                iCallback.onFailed(code, msg);
            }
        });
    }

    @Override
    public void init(Context ctx, String configUrl, InitCallback initCallback,
                     IModuleApi... apis) {
    }

    /**
     * Routes an incoming intent only when the activity's canonical class name equals the
     * configured main activity name and the intent's data scheme matches RouterUtil.
     */
    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        if (activity.getClass().getCanonicalName().equals(ModuleManager.INSTANCE
                                                              .getService(IMainInternalService.class)
                                                              .getSdkConfig().mainActivityName)
            && intent != null
            && intent.getData() != null && RouterUtil
                   .isRouteMatch(intent.getData().getScheme())) {
            RouteManager.open(activity, intent.getData().toString()).go();
        }
    }

    @Override
    public int getCurrentNetState(Context context) {
        return NetStateManager.INSTANCE.getNetworkType(context);
    }

    /**
     * Saves the version under "gm_patch_version", then reports the version currently held by the
     * config service.
     */
    @Override
    public void setGMPatchVersion(Context context, String gmPatchVersion) {
        SpUtil.setSharedPreferences("gm_patch_version", gmPatchVersion, context);
        CommonMonitor.getInstance().report("gm_patch_version",
                                           ModuleManager.INSTANCE
                                               .getService(IGameSdkConfigService.class)
                                               .getGMPatchVersion());
    }

    @Override
    public void onLaunchEvent(Activity activity) {
        JSONObject params = new JSONObject();
        try {
            if (activity.getIntent() != null && activity.getIntent().getData() != null) {
                Uri uri = activity.getIntent().getData();
                String gdLabel = uri.getQueryParameter("gd_label");
                params.put("deep_link", uri);
                params.put("gd_label", gdLabel == null ? "" : gdLabel);
            } else {
                params.put("launch_method", "enter_launch");
            }
        } catch (Exception e) {
        }
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("launch_log", params);


    }

    @Override
    public void setGameInfo(Context context, JSONObject info) {
        PermissionUserActionHelper.setGameInfo(context, info);
    }

    /**
     * Headset, battery and brightness queries and receivers are delegated to the broadcast
     * Manager, with each register call matched by an unregister for the same context.
     */
    @Override
    public boolean isHeadsetPlugged(Context context) {
        return Manager.isHeadsetPlugged(context);
    }

    @Override
    public void headsetRegisterReceiver(Context context, StateChangedCallback callback) {
        Manager.headsetRegisterReceiver(context, callback);
    }

    @Override
    public void headsetUnregisterReceiver(Context context) {
        Manager.headsetUnregisterReceiver(context);
    }

    @Override
    public boolean isCharging(Context context) {
        return Manager.isCharging(context);
    }

    @Override
    public void batteryRegisterReceiver(Context context, StateChangedCallback callback) {
        Manager.batteryRegisterReceiver(context, callback);
    }

    @Override
    public void batteryUnregisterReceiver(Context context) {
        Manager.batteryUnregisterReceiver(context);
    }

    @Override
    public double getBatteryLevel(Context context) {
        return Manager.getBatteryLevel(context);
    }

    /**
     * Debug and sandbox toggles go through DebugFlagManager. The is*Enable getters below read the
     * debug flag from SdkCoreData and the BOE and sandbox flags from DebugSwitchInfo.
     */
    @Override
    public void setDebug(Context context, boolean enableDebug) {
        if (enableDebug) {
            DebugFlagManager.get().startDebug(context);
        } else {
            DebugFlagManager.get().stopDebug(context);
        }
    }

    @Override
    public void setBoe(Context context, boolean enableBoe, String boeHeader) {
        DebugFlagManager.get().setBoeflag(context, enableBoe, boeHeader);
    }

    @Override
    public void setSandbox(Context context, boolean enableSandbox) {
        if (enableSandbox) {
            DebugFlagManager.get().startSandBox(context);
        } else {
            DebugFlagManager.get().stopSandBox(context);
        }
    }

    @Override
    public boolean isDebugEnable() {
        return SdkCoreData.getInstance().isDebug();
    }

    @Override
    public boolean isBOEEnable(Context context) {
        return DebugSwitchInfo.isBoeFlagOpen(context);
    }

    @Override
    public boolean isSandboxEnable(Context context) {
        return DebugSwitchInfo.isSandBoxFlagOpen(context);
    }


    @Override
    public void querySdkOpenIdWithUserId(long userId, QuerySdkOpenIdCallback callback) {
        accountService.querySdkOpenIdWithUserId(userId, callback);
    }

    @Override
    public float getScreenBrightness(Activity activity) {
        return Manager.getScreenBrightness(activity);
    }

    @Override
    public void setScreenBrightness(Activity activity, float brightness) {
        Manager.setScreenBrightness(activity, brightness);
    }

    /**
     * Initializes the named module if it was loaded and logs otherwise; init uses it for "adjust"
     * before looking up that service.
     */
    private void initModule(final String moduleName) {

        Module module = ModuleManager.INSTANCE.getModuleByName(moduleName);
        if (module != null) {
            module.init();
        } else {
            Timber.tag(TAG).i("模块：" + moduleName + " 没有加载");
        }
    }

    @Override
    public void getLatestUserInfo(Activity activity, ILoginInfoCallback callback) {
        accountService.getLatestUserInfo(activity, callback);
    }

    /**
     * 发送gsdk埋点
     */
    @Override
    public void requestTrackSDKEvent(String event, JSONObject param) {
        IMainInternalService mainInternalService =
            ModuleManager.INSTANCE.getService(IMainInternalService.class);
        mainInternalService.sendLog(event, param);
    }

    @Override
    public void setupFacebookAutoEnabled(boolean doUpload) {
        accountService.setupFacebookAutoEnabled(doUpload);
    }

    @Override
    public void verifyActivationCodeWithoutUI(String activationCode,
                                              IAccountCallback<UserInfoResult> callback) {
        accountService.verifyActivationCodeWithoutUI(activationCode, callback);
    }

    @Override
    public boolean queryAgeGateStatus() {
        return accountService.queryAgeGateStatus();
    }

    @Override
    public void modifyAgeGateStatus(boolean status) {
        accountService.modifyAgeGateStatus(status);
    }

    @Override
    public void judgeAgeGate(IAccountCallback<AgeGateResult> callback) {
        accountService.judgeAgeGate(callback);
    }

    @Override
    public void ageGate(Activity activity, IAgeGateCallback callback) {
        accountService.ageGate(activity, callback);
    }

    @Override
    public void hasOpenFriendChainPermission(int type,
                                             ICallback<ChainPermissionResult> callback) {
        accountService.hasOpenFriendChainPermission(type, callback);
    }

    @Override
    public void showFriendChainInfo(int type, boolean isReturn,
                                    ICallback<FriendChainInfoResult> callback) {
        accountService.showFriendChainInfo(type, isReturn, callback);
    }

    @Override
    public void setMinorLimit(String country, String serverId, String content,
                              IMinorsCallback callback) {
        accountService.setMinorLimit(country, serverId, content, callback);
    }

    @Override
    public void getMinorLimit(String country, String serverId, IMinorsCallback callback) {
        accountService.getMinorLimit(country, serverId, callback);
    }

    @Override
    public void setV2MinorLimit(String country, String content,
                                IMinorsCallback callback) {
        accountService.setV2MinorLimit(country, content, callback);
    }

    @Override
    public void getV2MinorLimit(String country, IMinorsCallback callback) {
        accountService.getV2MinorLimit(country, callback);
    }

    @Override
    public void changeLanguage(Context context, String langType) {
        LanguageManager.setLanguage(context, langType);
    }

    @Override
    public void queryProducts(List<String> productIds, IQueryProductsCallback callback) {
        accountService.queryProducts(productIds, callback);
    }

    @Override
    public void registerExtraPayCallback(IPayCallback<RocketPayResult> callback) {
        accountService.registerExtraPayCallback(callback);
    }

    @Override
    public void receiveRewards(Context context,
                               RocketPayInfo info,
                               IPayCallback<RocketPayResult> callback) {
        accountService.receiveRewards(context, info, callback);
    }

    /**
     * Sends status and error_msg to both monitors; exceptions are printed. The callers pass 0 on
     * success, 1 on most failures and the error code when the device-ID request fails.
     */
    private static void gsdkInitMonitor(String errorMsg, int status) {
        try {
            JSONObject params = new JSONObject();
            params.put("status", status);
            params.put("error_msg", errorMsg);
            sendMonitorCommonLog(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the same params under "game_debug_monitor" to CommonMonitorLog and to the SDK monitor
     * service.
     */
    private static void sendMonitorCommonLog(JSONObject params) {
        CommonMonitorLog.log("game_debug_monitor", params);
        ISdkMonitorLogService service =
            ModuleManager.INSTANCE.getService(ISdkMonitorLogService.class);
        service.monitorCommonLog("game_debug_monitor", params);
    }

    @Override
    public LatestUserInfo getLatestUserInfoSync() {
        return accountService.getLatestUserInfoSync();
    }

    @Override
    public void releaseGuest(ICallback<ReleaseResult> callback) {
        accountService.releaseGuest(callback);
    }

    @Override
    public void queryCookieSwitchStatus(ICallback<CookieResult> callback) {
        accountService.queryCookieSwitchStatus(callback);
    }

    @Override
    public void modifyCookieSwitchStatus(boolean status, ICallback<CookieResult> callback) {
        accountService.modifyCookieSwitchStatus(status, callback);
    }

    /**
     * One-shot flag: when "updateProtocolTag" is true it is cleared and true is returned, so the
     * next call returns false until the flag is set again. A missing key reads as false.
     */
    @Override
    public boolean checkProtocolVersion() {
        if (SpUtil.getSharedPreferences("updateProtocolTag",
                                        ModuleManager.INSTANCE
                                            .getService(IMainInternalService.class)
                                            .getAppContext(), false)) {
            SpUtil.setSharedPreferences("updateProtocolTag", false,
                                        ModuleManager.INSTANCE
                                            .getService(IMainInternalService.class)
                                            .getAppContext());
            return true;
        } else {
            return false;
        }
    }

    /**
     * Records the call as an interface statistic before returning the screen check result.
     */
    @Override
    public int isAnomalous(Activity activity) {
        ModuleManager.INSTANCE.getService(IMainInternalService.class)
            .sendItfStatistics("getScreenIsAnomalous", null);
        return ScreenUtil.getScreenAnomalous(activity);
    }

    @Override
    public void createAccountCode(String password, ICallback<AccountCodeResult> callback) {
        accountService.createAccountCode(password, callback);
    }

    @Override
    public void queryAccountCode(ICallback<AccountCodeResult> callback) {
        accountService.queryAccountCode(callback);
    }

    @Override
    public void modifyAccountPassword(@NotNull Activity activity, String oldPassword,
                                      String newPassword,
                                      ICallback<AccountCodeResult> callback) {
        accountService.modifyAccountPassword(activity, oldPassword, newPassword, callback);
    }

    @Override
    public void accountCodeLogin(@NotNull Activity activity, String name, String password,
                                 IAccountCallback<UserInfoResult> callback) {
        accountService.accountCodeLogin(activity, name, password, callback);
    }

    @Override
    public void emailSendCode(Activity activity, String email, int type, ICallback<GSDKError> callback) {
        accountService.emailSendCode(activity, email, type, callback);
    }

    @Override
    public void emailBindNoUI(Activity activity, String email, String password,
                              IAccountCallback<UserInfoResult> callback) {
        accountService.emailBindNoUI(activity, email, password, callback);
    }
}
