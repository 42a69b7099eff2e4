/*
 * Sets up push messaging for the app and links the push library to the game SDK's network, logging
 * and device-registration services. init stores the PushConfig and installs PushNetworkAdapter as
 * the default WsHttpClient before it builds a PushServiceConfig from the nested adapters and host
 * settings. It then hands that config to PushServiceManager and registers a device listener. The
 * main process also tracks foreground state and writes red-badge settings. A process whose name
 * ends in "push" starts the network module. The nested adapters are thin bridges that forward
 * calls into PushNotificationUtils, IMainInternalService or AppLogDevice.
 */
package app.optional.push

import android.app.Application
import android.app.Notification
import android.content.Context
import android.graphics.Bitmap
import android.util.Pair
import com.bytedance.ttgame.framework.module.spi.ModuleManager
import com.bytedance.ttgame.framework.module.util.SpUtil
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.main.internal.INetService
import com.bytedance.ttgame.main.internal.net.INetworkClient
import com.bytedance.ttgame.module.push.PushService
import com.bytedance.ttgame.module.push.api.IPushCallback
import com.bytedance.ttgame.module.push.api.PushConfig
import com.bytedance.ttgame.sdk.module.utils.I18nUtils
import com.bytedance.ttgame.sdk.module.utils.ProcessUtils
import app.wrapper_applog.AppLogDevice
import app.wrapper_device_register.DeviceRegister
import app.wrapper_utility.WsHttpClient
import app.wrapper_utility.WsLogger
import org.json.JSONObject
import timber.log.Timber

/**
 * Singleton with a private constructor, so callers reach it only through INSTANCE or
 * getInstance(), which both return the one object built by InstanceHolder.
 */
class PushManager private constructor() {

    val mCallbacks: MutableList<IPushCallback> = ArrayList()

    companion object {

        private val instance: PushManager = InstanceHolder.instance

        val INSTANCE: PushManager
            get() = instance
        fun getInstance(): PushManager = instance
        private const val overseaHost = "https://push-intl.example"
        private const val cnHost = "https://push-main.example"

        private const val debugFlagKey = "debug_flag_open"
    }

    private object InstanceHolder {
        val instance: PushManager = PushManager()
    }

    /**
     * Null until init runs, so getConfig() returns null before then and the latest PushConfig
     * after each init call.
     */
    internal var config: PushConfig? = null
    /**
     * Assigned only in init; reading it earlier would throw UninitializedPropertyAccessException.
     */
    private lateinit var device: DeviceRegister.Listener

    fun getConfig(): PushConfig? {
        return config
    }

    /**
     * The context must itself be an Application, because it is cast at the PushServiceConfig
     * builder and any other Context type throws ClassCastException there. The default HTTP client
     * is installed before PushServiceManager.init is called.
     */
    fun init(context: Context, pushConfig: PushConfig) {
        Timber.tag("gsdk_push_service").d("init -> start init")
        config = pushConfig

        // isDebugMode is evaluated again for the service config, and each call re-reads the SDK
        // config and the shared preference.
        if (isDebugMode(context)) {
            WsLogger.setLevel(2)
        }

        // The !! throws NullPointerException if no INetService is registered with ModuleManager.
        val gsdkNetworkAdapter = PushNetworkAdapter(
            ModuleManager.getService(INetService::class.java)!!.newTTLogNetworkClient(context)
        );
        WsHttpClient.setDefault(gsdkNetworkAdapter)

        // 初始化PushServiceManager
        val pushBaseInfo = PushSettings().apply {
            // Host info is read once, and its fields are copied into the PushSettings passed to
            // the builder.
            val pushBaseHostInfo = PushHostInfo(context)
            versionCode = pushBaseHostInfo.versionCode
            appName = pushBaseHostInfo.appName
            channel = pushBaseHostInfo.channel
            updateVersionCode = pushBaseHostInfo.updateVersionCode
            appId = pushBaseHostInfo.appId
            installId = pushBaseHostInfo.installId
        }

        val serviceConfig = PushServiceConfig.Builder(context as Application, pushBaseInfo)
            .debugMode(isDebugMode(context))
            .overseas(isOverseas())
            .processName(ProcessUtils.getProcessName(context))
            .dataProvider(PushClickAdapter(context))
            .logSender(PushLogAdapter())
            .notifier(PushReceiveAdapter())
            .host(getHost(pushConfig))
            .tokenListener(PushTokenListener())
            .appInfo(AppInfoHolder(context))
            .build()

        PushServiceManager.getInstance().init(serviceConfig)

        // 监听did
        device = PushConfigListener(context)
        DeviceRegister.register(device)

        // Lifecycle tracking, status and red-badge setup run only in the main process.
        if (ProcessUtils.isInMainProcess(context)) {
            // 监听前后台
            (context.applicationContext as Application).registerActivityLifecycleCallbacks(
                PushActivityLifecycle()
            )
            PushStatusManager.getInstance().init(context, true)

            // ⌚初始前台
            PushStatusManager.getInstance().setForeground(context, true)
            // Initial state is foreground=true and background=false, and the registered
            // PushActivityLifecycle callbacks start from there.
            PushStatusManager.getInstance().setBackground(context, false)

            RedbadgeSetting.getInstance(context).enabled = pushConfig.redBadgeShow
            // 设置默认初始化红点
            val redBadgeConfigObject = JSONObject()
            redBadgeConfigObject.put("query_waiting_duration", 30)
            // A value of 0 counts as unset and falls back to 4, so 6 gives max_show_times 6 and 0
            // gives 4; query_waiting_duration is always 30.
            if (pushConfig.redMaxShowTime != 0) {
                redBadgeConfigObject.put("max_show_times", pushConfig.redMaxShowTime)
            } else {
                redBadgeConfigObject.put("max_show_times", 4)
            }

            // An empty strategy string is replaced by "default_strategy", and any other value is
            // passed through unchanged.
            if (pushConfig.redStrategy.isEmpty()) {
                redBadgeConfigObject.put("strategy", "default_strategy")
            } else {
                redBadgeConfigObject.put("strategy", pushConfig.redStrategy)
            }
            RedbadgeSetting.getInstance(context)
                .config = redBadgeConfigObject.toString()
            // The gsdk_push_status codes used in this file are 0 after main-process init, 1 when a
            // message is received and 3 when a notification is clicked.
            PushService.logUtil.monitorEvent("gsdk_push_status", 0)
        }

        // 初始化网络库
        val processName = ProcessUtils.getProcessName(context)
        // This matches a process name such as "com.game:push", and it does not match the main
        // process name.
        if (processName.endsWith("push")) {
            val application = context.applicationContext as Application
            val iMainInternalService =
                ModuleManager.getService(IMainInternalService::class.java) as IMainInternalService?
            iMainInternalService?.initNet(
                application,
                NetInitCallback()
            )
        }
    }

    /**
     * With appOverseaHost empty and I18nUtils.isAmerica() true, the result is cnHost. With it
     * empty and isAmerica() false, the result is overseaHost. A non-empty appOverseaHost is
     * returned as given.
     */
    private fun getHost(config: PushConfig): String {
        var host: String
        if (isOverseas()) {
            host = if (config.appOverseaHost.isEmpty()) {
                if (I18nUtils.isAmerica()) {
                    // ⌚美国走cn的海外域名
                    cnHost
                } else {
                    // ⌚海外走默认的海外域名
                    overseaHost
                }
            } else {
                // ⌚走配置的域名
                config.appOverseaHost
            }
        } else {
            host = cnHost
        }
        Timber.tag("gsdk_push_service")
            .d("getHost -> current host:$host")
        return host
    }

    /**
     * Returns true if the SDK config's mIsDebug is set or the debug_flag_open preference is true,
     * and the preference defaults to false. The non-null cast throws if IMainInternalService is
     * not registered.
     */
    private fun isDebugMode(context: Context): Boolean {
        val iSdkConfig =
            (ModuleManager.getService(IMainInternalService::class.java) as IMainInternalService).getSdkConfig()
        return iSdkConfig.mIsDebug || SpUtil.getSharedPreferences(debugFlagKey, context, false)
    }

    private fun isOverseas(): Boolean {
        // 固定为海外版本
        return "i18n".startsWith("i18n")
    }

    /**
     * Runs every request synchronously through the SDK's INetworkClient and returns its response
     * string. The Callback argument is ignored in all three overloads.
     */
    class PushNetworkAdapter(private val gsdkNetworkClient: INetworkClient) : WsHttpClient() {
        override fun post(
            url: String?,
            params: List<Pair<String, String>>?,
            requestHeaders: Map<String?, String?>?,
            callback: Callback?
        ): String {
            return gsdkNetworkClient.post(url, params, requestHeaders)
        }

        override fun post(
            url: String?,
            data: ByteArray?,
            requestHeaders: Map<String?, String?>?,
            callback: Callback?
        ): String {
            return gsdkNetworkClient.post(url, data, requestHeaders)
        }

        override fun get(
            url: String?,
            requestHeaders: Map<String?, String?>?,
            callback: Callback?
        ): String {
            return gsdkNetworkClient.get(url, requestHeaders)
        }
    }

    /**
     * shouldShowNotification displays the notification itself through PushNotificationUtils and
     * then returns true. buildNotification only logs and returns null.
     */
    internal class PushReceiveAdapter : PushNotifier {
        override fun shouldShowNotification(
            context: Context?,
            pushType: Int,
            message: PushMessage?
        ): Boolean {
            PushService.logUtil.d("onReceivePassThoughMsg", "from:$pushType model:$message")
            PushService.logUtil.monitorEvent(
                "gsdk_push_status", 1
            )
            // A null message yields null payload and extra, which are still passed on with the
            // push type.
            PushNotificationUtils.configAndShowNotification(
                context,
                message?.payload?.toString(),
                pushType,
                message?.extra
            )
            return true
        }

        override fun buildNotification(
            context: Context?,
            pushType: Int,
            message: PushMessage?,
            icon: Bitmap?
        ): Notification? {
            Timber.tag("gsdk_push_service")
                .d("withPushReceiveHandler.buildNotification -> from:$pushType model:$message")
            return null
        }
    }

    /**
     * buildExtra opens the push target directly instead of returning extra data, and it always
     * returns null. The intent is built with the stored constructor context, and it is started
     * with the context passed in by the caller.
     */
    internal class PushClickAdapter(private val context: Context) : PushDataProvider {
        override fun buildExtra(
            context: Context,
            pushType: Int,
            message: PushMessage
        ): JSONObject? {
            PushService.logUtil
                .d("withPushClickListener", "pushType:$pushType body:$message")
            PushService.logUtil.monitorEvent(
                "gsdk_push_status", 3
            )
            context.startActivity(
                PushNotificationUtils.createPushIntent(
                    this.context,
                    message.msgId,
                    message.openUrl,
                    pushType,
                    message.extra,
                )
            )
            return null
        }
    }

    /**
     * Each event goes to both IMainInternalService.sendLog overloads, the first with a leading
     * false flag. If the service is not registered, the safe-call cast skips both sends.
     */
    class PushLogAdapter : PushLogSender {
        override fun sendLog(eventName: String?, params: JSONObject?) {
            (ModuleManager.getService(IMainInternalService::class.java) as IMainInternalService?)?.sendLog(
                false,
                eventName,
                params
            )
            (ModuleManager.getService(IMainInternalService::class.java) as IMainInternalService?)?.sendLog(
                eventName,
                params
            )
        }

        override fun sendLog(
            context: Context?,
            eventName: String?,
            label: String?,
            value: String?,
            eventSource: Long,
            extraValue: Long,
            params: JSONObject?
        ) {
            // Forwards every argument unchanged to AppLogDevice.
            AppLogDevice.onEvent(
                context,
                eventName,
                label,
                value,
                eventSource,
                extraValue,
                params
            )
        }
    }
}
