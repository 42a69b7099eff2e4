/*
 * Reports the outcome of a CD-key operation to the SDK monitor service: reportResult puts the
 * status in one JSON object and error details under an extra object, then sends both under a fixed
 * service name.
 */
package sdk.main

import com.bytedance.ttgame.framework.module.spi.ModuleManager
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService
import org.json.JSONObject

/**
 * cdkey埋点
 */
object CdKeyMonitor {

    /**
     * 上报状态
     */
    const val STATUS_SUCCESS = 0
    const val STATUS_ERROR = 1

    private const val SERVICE_NAME = "gsdk_cdkey_service"

    // monitor params
    private const val KEY_STATUS = "status"
    private const val KEY_EXTRA = "extra"

    // extra
    private const val KEY_ERROR_CODE = "error_code"
    private const val KEY_ERROR_MSG = "error_msg"


    fun reportResult(status: Int, errorCode: Int? = null, errorMsg: String? = null) {
        val monitorParams = JSONObject().put(KEY_STATUS, status)
        val extraObj = JSONObject()
        // Error code and message are recorded only for STATUS_ERROR; a null code or message leaves
        // that key out, since org.json put with a null value removes the name.
        if (status == STATUS_ERROR) {
            extraObj.put(KEY_ERROR_CODE, errorCode)
            extraObj.put(KEY_ERROR_MSG, errorMsg)
        }
        val extraParams = JSONObject().put(KEY_EXTRA, extraObj)
        
        // The double-bang throws if the monitor service is not registered.
        val logService: ISdkMonitorLogService = ModuleManager.getService(ISdkMonitorLogService::class.java)!!
        logService.monitorEvent(SERVICE_NAME, monitorParams, null, extraParams)
    }


}
