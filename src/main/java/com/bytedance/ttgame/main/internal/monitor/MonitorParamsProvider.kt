/*
 * Gives the monitor config built in MonitorManager.sendInitRequest values that are read at report
 * time: the user id from IGameSdkConfigService, the device common params and the AppLog session
 * key.
 */
package com.bytedance.ttgame.main.internal.monitor

import com.bytedance.ttgame.framework.module.spi.ModuleManager
import com.bytedance.ttgame.main.internal.IGameSdkConfigService
import sdk.wrapper_commonmonitor.DynamicParams
import sdk.wrapper_applog.AppLog
import sdk.wrapper_device_register.DeviceParams
import timber.log.Timber

class MonitorParamsProvider : DynamicParams {
    override fun getUid(): Long {
        var userId: Long = 0
        try {
            // A non-numeric uniqueId such as "abc" is logged and yields 0, while "42" yields 42. A
            // missing service throws NullPointerException, which is not caught here.
            val uidStr = (ModuleManager.getService(IGameSdkConfigService::class.java) as IGameSdkConfigService?)!!.uniqueId
            userId = uidStr.toLong()
        } catch (e: NumberFormatException) {
            Timber.e("monitor get uid error: " + e.message)
        }
        return userId
    }

    override fun getCommonParams(): Map<String, String> {
        // A fresh insertion-ordered map is created on each call and filled by DeviceParams.
        val params: MutableMap<String, String> = LinkedHashMap()
        DeviceParams.putCommonParams(params, true)
        return params
    }

    override fun getSessionId(): String {
        return AppLog.getSessionKey()
    }
}
