/*
 * Runs SDK startup in two phases. The first, initAfterAttachBaseContext, parses config, merges any
 * map given earlier to setSDKConfig, and sets up core data, the cache, the boot manager, Timber
 * and the lifecycle service. The second, init, sets up networking, records environment flags and
 * starts the device ID (DID) request before marking the channel initialized. The config field
 * written in the first phase is read with !! in init's retry path and in initDid, so the first
 * phase must run before init. Success reaches the caller either from init, when the DID has
 * already arrived, or from the DID callback posted to the main thread. Every interface method is
 * wrapped in moduleApiMonitor enter and exit calls that pass its interface, class, method name and
 * signature strings.
 */
package com.bytedance.ttgame.channel

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.widget.Toast
import com.bytedance.ttgame.base.GSDKError
import com.bytedance.ttgame.core.SdkConfig
import com.bytedance.ttgame.core.coredata.SdkCoreData
import com.bytedance.ttgame.core.init.ConfigParserCommon
import com.bytedance.ttgame.core.init.CoreModuleIniter
import com.bytedance.ttgame.core.init.InitResultUtils
import com.bytedance.ttgame.core.init.InitTimerUtils
import com.bytedance.ttgame.core.init.InitWraper
import com.bytedance.ttgame.core.init.MainActivityTaskLifecycleCallback
import com.bytedance.ttgame.core.init.SdkEngineCallback
import com.bytedance.ttgame.core.net.TTNetUtil
import com.bytedance.ttgame.core.net.TTRetrofitFactory
import com.bytedance.ttgame.framework.module.callback.ICallback
import com.bytedance.ttgame.framework.module.spi.IModuleApi
import com.bytedance.ttgame.framework.module.util.SpUtil
import com.bytedance.ttgame.library.boot_manager.BootManager
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.ICoreInternalService
import com.bytedance.ttgame.main.internal.IGameSdkConfigService
import com.bytedance.ttgame.main.internal.lifecycle.ILifecycleService
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor
import com.bytedance.ttgame.rocketapi.IRocketMiniApi
import com.bytedance.ttgame.rocketapi.callback.InitCallback
import com.bytedance.ttgame.rocketapi.callback.InitResult
import com.bytedance.ttgame.sdk.module.utils.AppInfoUtil
import com.bytedance.ttgame.sdk.module.utils.ProcessUtils
import timber.log.Timber
import java.util.concurrent.atomic.AtomicBoolean

class RocketMiniChannel : IRocketMiniApi {

  private val TAG = "gsdk_init"
  /**
   * Becomes true only once a first init call finishes its setup; every later init call takes the
   * retry path instead.
   */
  private val initialized = AtomicBoolean(false)
  /**
   * Only ever changes from false to true, so the DID request and its timer start at most once per
   * instance.
   */
  private val didRequesting = AtomicBoolean(false)
  private var lifecycleService: ILifecycleService? = null
  private var config: ConfigParserCommon.Config? = null
  /**
   * Held until initAfterAttachBaseContext merges it into the parsed config; a null or empty map
   * leaves the parsed config as it is.
   */
  private var mSDKConfigMap: Map<String, Any>? = null

  /**
   * Assigned in init before initDid starts, so the DID callbacks find the caller's callback here.
   */
  public var initCallback: InitCallback? = null

  override fun setSDKConfig(sdkConfigMap: Map<String, Any>) {
    moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketMiniApi",
            "com.bytedance.ttgame.channel.RocketMiniChannel", "setSDKConfig",
            arrayOf("java.util.Map"), "void")
    mSDKConfigMap = sdkConfigMap
    moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketMiniApi",
            "com.bytedance.ttgame.channel.RocketMiniChannel", "setSDKConfig",
            arrayOf("java.util.Map"), "void")
  }

  override fun getSDKConfig(): SdkConfig? {
    moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketMiniApi",
            "com.bytedance.ttgame.channel.RocketMiniChannel", "getSDKConfig", arrayOf(),
            "com.bytedance.ttgame.core.SdkConfig")
    // Reads the config from the core internal service rather than from the config field, and
    // returns null when that service is not registered.
    val iCoreBaseService: ICoreInternalService? =
            ModuleManager.getService(ICoreInternalService::class.java)
    val sdkConfig=iCoreBaseService?.getSdkConfig()
    moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketMiniApi",
            "com.bytedance.ttgame.channel.RocketMiniChannel", "getSDKConfig", arrayOf(),
            "com.bytedance.ttgame.core.SdkConfig")
    return sdkConfig
  }


  override fun initAfterAttachBaseContext(application: Context) {
    moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketMiniApi",
            "com.bytedance.ttgame.channel.RocketMiniChannel", "initAfterAttachBaseContext",
            arrayOf("android.content.Context"), "void")
    // Uses the application context rather than the passed one, so the cached context is not tied
    // to an Activity.
    val applicationContext = application.applicationContext

    // 将全局context缓存到ModuleManager中
    ModuleManager.setAppContext(applicationContext)
    lifecycleService = ModuleManager.getService(ILifecycleService::class.java)

    val common = ConfigParserCommon()
    config = common.parseConfig(applicationContext)
    // 判断是否有传入的sdk配置，如果有则更新 sdk config
    if (mSDKConfigMap != null && !mSDKConfigMap!!.isEmpty()) {
      common.updateSDKConfig(config, mSDKConfigMap)
    }
    SdkCoreData.getInstance().init(applicationContext, config?.sdkConfig, config?.channelConfig)

    ModuleManager.setDebug(config?.sdkConfig?.mIsDebug ?: false)

    // 初始化全局存储cache
    CoreModuleIniter.initCache(applicationContext)

    // 初始化事件管理类
    CoreModuleIniter.initBootManager(applicationContext, config?.sdkConfig!!)
    // 配置(现阶段是包含parser以及updateSdkConfig)准备完成后需要执行的初始化工作
    CoreModuleIniter.initAfterConfigReady(applicationContext)
    // 初始化timber
    CoreModuleIniter.initTimber()

    // init lifecycle
    if (config != null && config!!.sdkConfig != null) {
      // Skipped when config has no sdkConfig, and also when the lifecycle service is not
      // registered, because lifecycleService is then null.
      lifecycleService?.init(applicationContext, config!!.sdkConfig)
      lifecycleService?.registerActivityLifecycleCallbacks(MainActivityTaskLifecycleCallback())
    }

    // trigger BootTask lifecycle
    BootManager.getInstance().onTrigger(8)
    BootManager.getInstance().onTrigger(32)
    moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketMiniApi",
            "com.bytedance.ttgame.channel.RocketMiniChannel", "initAfterAttachBaseContext",
            arrayOf("android.content.Context"), "void")
  }

  override fun initAfterAttachBaseContext(application: Context, mainProcessName: String) {
    moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketMiniApi",
            "com.bytedance.ttgame.channel.RocketMiniChannel", "initAfterAttachBaseContext",
            arrayOf("android.content.Context", "java.lang.String"), "void")
    // Sets the process name first, then hands all remaining setup to the one-argument overload.
    ProcessUtils.changeMainRunningProcessName(mainProcessName)
    initAfterAttachBaseContext(application)
    moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketMiniApi",
            "com.bytedance.ttgame.channel.RocketMiniChannel", "initAfterAttachBaseContext",
            arrayOf("android.content.Context", "java.lang.String"), "void")
  }


  override fun init(application: Context, initCallback: InitCallback) {
    moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketMiniApi",
            "com.bytedance.ttgame.channel.RocketMiniChannel", "init",
            arrayOf("android.content.Context", "com.bytedance.ttgame.rocketapi.callback.InitCallback"),
            "void")
    var applicationContext = application.applicationContext

    // Replaces a null failure with a GSDKError of code -909999, so the caller never receives a
    // null error. Only the retry path below uses this wrapper.
    var actuallyInitCallback = object : InitCallback {
      override fun onSuccess(initResult: InitResult) {
        initCallback.onSuccess(initResult)
      }

      override fun onFailed(gsdkError: GSDKError?) {
        initCallback.onFailed(gsdkError ?: GSDKError(-909999, "gsdkError is null."))
      }

    }

    // Retry example: in the main process with device ID "abc", success is reported at once with
    // the result built from "abc". With an empty ID, a timer is started with true as its last
    // argument and reports later. In other processes the method returns without any callback.
    if (initialized.get()) {
      Timber.tag(TAG).i("gsdk has already been initialized! retry get init result")
      // 不是主进程，直接返回
      if (!ProcessUtils.isInMainProcess(applicationContext)) {
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketMiniApi",
                "com.bytedance.ttgame.channel.RocketMiniChannel", "init",
                arrayOf("android.content.Context", "com.bytedance.ttgame.rocketapi.callback.InitCallback"),
                "void")
        return
      }
      if (!TextUtils.isEmpty(getDeviceID())) {
        actuallyInitCallback.onSuccess(InitResultUtils.getSucInitResult(getDeviceID()))
      } else {
        var mCallback: ICallback<SdkEngineCallback> = object : ICallback<SdkEngineCallback> {
          override fun onSuccess(result: SdkEngineCallback?) {
            // A null result or a null exception is dropped, so nothing reaches the caller for that
            // event.
            if (result == null) {
              return
            }
            actuallyInitCallback.onSuccess(InitResultUtils.getSucInitResult(result.did))
          }

          override fun onFailed(exception: SdkEngineCallback?) {
            if (exception == null) {
              return
            }
            actuallyInitCallback.onFailed(GSDKError(exception.code, exception.message))
          }
        }
        // The !! on config requires initAfterAttachBaseContext to have run first.
        InitTimerUtils.startTimer(config!!.sdkConfig, mCallback, true)
      }
      moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketMiniApi",
              "com.bytedance.ttgame.channel.RocketMiniChannel", "init",
              arrayOf("android.content.Context",
                      "com.bytedance.ttgame.rocketapi.callback.InitCallback"), "void")
      return
    }

    //初始化网络工具
    CoreModuleIniter.initNet(applicationContext)
    // 开启网络对cache上报
    CoreModuleIniter.updateCache()
    // Stored before initDid runs, because the DID callbacks report through this field and not
    // through the parameter.
    this.initCallback = initCallback

    // Other processes skip the network factory, the service flags, the DID request, the toasts and
    // the "last" flags, but still reach the boot trigger below.
    if (ProcessUtils.isInMainProcess(applicationContext)) {
      if (config != null && config!!.sdkConfig != null) {
        // The flag defaults to false and the header to "prod". A stored null header also falls
        // back to "prod".
        val sharedPreferences = applicationContext.getSharedPreferences("shared_prefs_doraemon", Context.MODE_PRIVATE)
        val boeFlag = sharedPreferences.getBoolean("boe_flag_open", false)
        val boeHeader = sharedPreferences.getString("boe_header", "prod") ?: "prod"

        // 设置对应的boe环境
        TTRetrofitFactory.init(applicationContext.packageName, AppInfoUtil.getAppVersionCode(applicationContext).toString(), boeFlag, boeHeader)

        // 将patch version信息也存一份在cache中
        val patchVersion = SpUtil.getSharedPreferences("gm_patch_version", applicationContext)
        // Each getService!! throws if IGameSdkConfigService is not registered, which stops init
        // before the DID request starts.
        ModuleManager.getService(IGameSdkConfigService::class.java)!!.setGMPatchVersion(patchVersion)
        ModuleManager.getService(IGameSdkConfigService::class.java)!!.setLoginId()
        ModuleManager.getService(IGameSdkConfigService::class.java)!!.setUiFlag(-1)
        ModuleManager.getService(IGameSdkConfigService::class.java)!!.setBoeHeader(boeHeader)

        // 获取did
        initDid(applicationContext)

        // 沙盒弹窗配置
        if (config!!.sdkConfig.mIsSandBox) {
          Toast.makeText(applicationContext, "当前所处的环境为沙箱环境", Toast.LENGTH_SHORT).show()
        }
        // boe弹窗提示
        if (config!!.sdkConfig.mIsBoe) {
          Toast.makeText(applicationContext, "当前所处的环境为Boe环境", Toast.LENGTH_SHORT).show()
        }
        if (SdkCoreData.getInstance().isDebug) {
          Toast.makeText(applicationContext, "开启debug模式", Toast.LENGTH_SHORT).show()
        }

        // 更新上一个是否是boe环境、是否是沙箱环境
        SpUtil.setSharedPreferences("shared_prefs_doraemon", "is_boe_last", config!!.sdkConfig.mIsBoe, applicationContext)
        SpUtil.setSharedPreferences("shared_prefs_doraemon", "is_sandbox_last", config!!.sdkConfig.mIsSandBox, applicationContext)
      }
    }

    // This trigger fires in every process, unlike the main-process block above.
    BootManager.getInstance().onTrigger(1)

    lifecycleService?.let {
      it.afterSdkInitialized()
    }

    // Set only after all the setup above, so a call that fails partway does not mark the channel
    // initialized.
    initialized.compareAndSet(false, true)
    tryAddClientUUid()

    // Reports an empty InitResult here only if the DID callback has already set isDidInitSuccess.
    // Otherwise the DID callback's own success, which carries the did, is the report.
    initWrapper.isChannelInitSuccess = true
    if (initWrapper.isDidInitSuccess) {
      initCallback.onSuccess(InitResult());
    }
    moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketMiniApi",
            "com.bytedance.ttgame.channel.RocketMiniChannel", "init",
            arrayOf("android.content.Context", "com.bytedance.ttgame.rocketapi.callback.InitCallback"),
            "void")
  }

  /**
   * Returns null when the core internal service is not registered. The retry path treats null and
   * empty the same way.
   */
  override fun getDeviceID(): String? {
    moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketMiniApi",
            "com.bytedance.ttgame.channel.RocketMiniChannel", "getDeviceID", arrayOf(),
            "java.lang.String")
    val iCoreBaseService: ICoreInternalService? =
            ModuleManager.getService(ICoreInternalService::class.java)
    val deviceId=iCoreBaseService?.getDeviceId()
    moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketMiniApi",
            "com.bytedance.ttgame.channel.RocketMiniChannel", "getDeviceID", arrayOf(),
            "java.lang.String")
    return deviceId
  }

  /**
   * Looks the class up among the public services and returns null when none is registered for it.
   */
  override fun <T : IModuleApi> getComponent(clazz: Class<T>): T? {
    moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketMiniApi",
            "com.bytedance.ttgame.channel.RocketMiniChannel", "getComponent",
            arrayOf("java.lang.Class"), "com.bytedance.ttgame.framework.module.spi.IModuleApi")
    var api = ModuleManager.getPublicService(clazz);
    moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketMiniApi",
            "com.bytedance.ttgame.channel.RocketMiniChannel", "getComponent",
            arrayOf("java.lang.Class"), "com.bytedance.ttgame.framework.module.spi.IModuleApi")
    return api;
  }

  private fun tryAddClientUUid() {
    val tag = Timber.tag("Channel")
    tag.d("tryAddClientUUid -> ")
    // A new UUID is created only when none is set, so repeated init calls keep the existing one.
    if (TTNetUtil.getClientUUID() == null) {
      TTNetUtil.setClientUUID(TTNetUtil.createNewUUID())
    }
  }

  private fun initDid(app: Context) {
    if (didRequesting.compareAndSet(false, true)) {
      val callback = object : ICallback<SdkEngineCallback> {
        override fun onSuccess(result: SdkEngineCallback?) {
          // Results are posted to the main looper, so the check and the set of isDidInitSuccess
          // run one after another on a single thread.
          this@RocketMiniChannel.mainHandler.post {
            if (result != null) {
              if (!TextUtils.isEmpty(result.did)) {
                if (initWrapper.isDidInitSuccess) {
                  return@post
                }
                initWrapper.isDidInitSuccess = true
                // 走initDid，只返回did和code
                var initResult = InitResult()
                initResult.did = result.did
                initResult.code = result.code
                initCallback?.onSuccess(initResult);
              } else {
                // An empty did counts as failure. Both init flags are cleared, and the failure is
                // reported with the result's code and message.
                clearInitWraper();
                initCallback?.onFailed(GSDKError(result.code, result.message));
              }
            } else {
              clearInitWraper();
              // A null result clears the flags and reports code -909999.
              initCallback?.onFailed(GSDKError(-909999, "gsdk init error"));
            }
          }
        }

        override fun onFailed(exception: SdkEngineCallback?) {
          this@RocketMiniChannel.mainHandler.post {
            // The flags are cleared even when exception is null, but then nothing is reported.
            clearInitWraper();
            if (exception == null) {
              return@post
            }
            initCallback?.onFailed(GSDKError(exception.code, exception.message));
          }
        }
      }

      CoreModuleIniter.initDid(app, callback)
      // The request and the timer share one callback, so either one can report first and both may
      // report; once success has been sent, a later success is ignored.
      InitTimerUtils.startTimer(config!!.sdkConfig, callback, false)
    }
  }

  /**
   * Bound to the main looper; both DID callbacks post their work through it.
   */
  var mainHandler = Handler(Looper.getMainLooper())
  var initWrapper: InitWraper = InitWraper()
  /**
   * Resets both flags. After a DID failure, a later DID success therefore reports again, and init
   * no longer sees the DID as done.
   */
  fun clearInitWraper() {
    initWrapper.isChannelInitSuccess = false;
    initWrapper.isDidInitSuccess = false;
  }

  /**
   * Property initializers run in declaration order at construction, so this monitor exists before
   * any method can use it.
   */
  public val moduleApiMonitor = ModuleApiMonitor()
}
