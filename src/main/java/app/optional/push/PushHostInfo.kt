/*
 * Supplies the push wrapper with host app details, reading the name, version code and channel from
 * the PushManager config, with fixed defaults when that config is absent. The update version code
 * prefers the SDK config from the main internal service, and falls back to the app's version code
 * when the service or its config is missing or its value is zero.
 */
package app.optional.push

import android.content.Context
import com.bytedance.ttgame.framework.module.spi.ModuleManager
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.sdk.module.utils.AppInfoUtil
import push.wrapper_push.PushAppInfo
import timber.log.Timber

/**
 * Default PushAppInfo implementation for the PushSDK wrapper.
 */
class PushHostInfo(contextIn: Context) : PushAppInfo {
    private val context: Context = contextIn

    override fun getContext(): Context = context

    override fun getAppName(): String {
        Timber.tag("pushtest").d("init2:  " + PushManager.getInstance().config?.appName.toString())
        // When config or appName is null, toString() yields the text "null" rather than an empty
        // string.
        return PushManager.getInstance().config?.appName.toString()
    }

    override fun getVersionCode(): Int {
        return PushManager.getInstance().config?.pushAid ?: 0
    }

    override fun getChannel(): String {
        return PushManager.getInstance().config?.appLogChannel ?: ""
    }

    override fun getUpdateVersionCode(): Int {
        var updateVersionCode: Int
        var iMainInternalService = ModuleManager.getService(IMainInternalService::class.java) as IMainInternalService?
        if (iMainInternalService != null) {
            val sdkConfig = iMainInternalService.sdkConfig
            if (sdkConfig != null) {
                updateVersionCode = sdkConfig.updateVersionCode
                if (updateVersionCode == 0) {
                    updateVersionCode = getAppId()
                }
                return updateVersionCode
            }
        }
        updateVersionCode = getAppId()
        return updateVersionCode
    }

    override fun getInstallId(): String {
        return AppInfoUtil.getAppVersionName(getContext())
    }

    override fun getAppId(): Int {
        return AppInfoUtil.getAppVersionCode(getContext())
    }
}
