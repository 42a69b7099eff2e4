/*
 * Gives the crash reporter per-report values, each fetched on demand. The user id comes from the
 * config service, the device id from DeviceRegisterManager and the custom params from
 * DeviceParamsHelper. The session id comes from the main internal service. Integer tags and log
 * types are not supplied.
 */
package sdk.main

import com.bytedance.ttgame.framework.module.spi.ModuleManager
import com.bytedance.ttgame.main.internal.IGameSdkConfigService
import com.bytedance.ttgame.main.internal.IMainInternalService
import sdk.wrapper_device_register.DeviceParamsHelper
import sdk.wrapper_device_register.DeviceRegisterManager
import sdk.wrapper_npth.IDynamicParams
import timber.log.Timber

class NpthInfoProvider : IDynamicParams {

    /**
     * A uniqueId that is not numeric is logged and yields 0; other failures, such as a missing
     * service, are not caught.
     */
    override fun getUid(): Long {
        var uid = 0L
        try {
            val configService = ModuleManager.getService(IGameSdkConfigService::class.java)!!
            uid = configService.uniqueId.toLong()
        } catch (e: NumberFormatException) {
            Timber.e("npth get uid error: ${e.message}")
        }
        return uid
    }

    override fun getDeviceId(): String {
        return DeviceRegisterManager.getDeviceId()
    }

    override fun getCustomParams(): MutableMap<String, Any> {
        val originParams: MutableMap<String, Any> = HashMap()
        // The helper fills a fresh map, and a copy of it is returned.
        DeviceParamsHelper.fillDeviceParams(originParams, true)
        return HashMap(originParams)
    }

    override fun getSessionId(): String {
        val mainProcessService = ModuleManager.getService(IMainInternalService::class.java)!!
        return mainProcessService.applogSession
    }

    override fun getIntegerTags(): MutableMap<String, Int>? {
        return null
    }

    override fun getLogTypes(): MutableList<String>? {
        return null
    }

}
