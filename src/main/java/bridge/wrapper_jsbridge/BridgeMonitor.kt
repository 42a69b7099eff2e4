/*
 * Reports bridge SDK monitoring data through the APM agent found via ServiceLocator, and defines
 * the metric keys, status codes and method names that callers pass in. Each reporting method looks
 * the agent up on every call and does nothing when none is registered. monitorEvent forwards
 * category and metric objects built by the caller. reportStatus and reportSuccess build the
 * category themselves as a single entry keyed by the status message, and they differ only in the
 * event name. The object keeps no mutable state, so calls need no particular order.
 */
package bridge.wrapper_jsbridge

import bridge.wrapper_service_manager.ServiceLocator
import com.bytedance.services.apm.api.IApmAgent
import org.json.JSONException
import org.json.JSONObject

object BridgeMonitor {
    /**
     * Event name used by monitorEvent and reportStatus; reportSuccess uses the separate success
     * name below.
     */
    private const val MONITOR_EVENT_NAME = "component_bridge_sdk_monitor"
    private const val MONITOR_SUCCESS_EVENT_NAME = "component_bridge_sdk_monitor_success"
    const val ERROR_MSG_KEY = "error_msg"
    const val ERROR_URL_KEY = "error_url"
    const val ERROR_ACTIVITY_KEY = "error_activity"
    /**
     * Every key named ..._TIME_COST below ends with this suffix; the two success keys also start
     * with an underscore.
     */
    const val TIME_COST_SUFFIX = "_time_cost"
    const val CONFIG_FAILURE_TIME_COST = "config_failure_time_cost"
    const val AUTH_ERROR_TIME_COST = "auth_error_time_cost"
    const val CONFIG_ERROR_TIME_COST = "config_error_time_cost"
    const val CONFIG_SUCCESS_TIME_COST = "config_success_time_cost"
    const val RN_CALL_SYNC_NULL_TIME_COST = "rn_callSync_null_time_cost"
    const val RN_CALL_NOT_FOUND_TIME_COST = "rn_call_not_found_time_cost"
    const val RN_CALL_NO_PARAMS_TIME_COST = "rn_call_no_params_time_cost"
    const val RN_CALL_NO_PRIVILEGE_TIME_COST = "rn_call_no_privilege_time_cost"
    const val RN_CALL_NULL_TIME_COST = "rn_call_null_time_cost"
    const val RN_CALL_SYNC_NOT_FOUND_TIME_COST = "rn_callSync_not_found_time_cost"
    const val RN_CALL_SYNC_NO_PARAMS_TIME_COST = "rn_callSync_no_params_time_cost"
    const val RN_CALL_SYNC_NOT_SUPPORT_SYNC_TIME_COST = "rn_callSync_not_support_sync_time_cost"
    const val RN_CALL_SYNC_NO_PRIVILEGE_TIME_COST = "rn_callSync_no_privilege_time_cost"
    const val JS_CALL_SYNC_NOT_FOUND_TIME_COST = "js_callSync_not_found_time_cost"
    const val JS_CALL_SYNC_NO_PARAMS_TIME_COST = "js_callSync_no_params_time_cost"
    const val JS_CALL_SYNC_NOT_SUPPORT_SYNC_TIME_COST = "js_callSync_not_support_sync_time_cost"
    const val JS_CALL_SYNC_NO_PRIVILEGE_TIME_COST = "js_callSync_no_privilege_time_cost"
    const val JS_CALL_SYNC_NULL_TIME_COST = "js_callSync_null_time_cost"
    const val JS_CALL_SYNC_SUCCESS_TIME_COST = "_js_callSync_success_time_cost"
    const val JS_CALL_NOT_FOUND_TIME_COST = "js_call_not_found_time_cost"
    const val JS_CALL_NO_PARAMS_TIME_COST = "js_call_no_params_time_cost"
    const val JS_CALL_NO_PRIVILEGE_TIME_COST = "js_call_no_privilege_time_cost"
    const val JS_CALL_NULL_TIME_COST = "js_call_null_time_cost"
    const val JS_CALL_SUCCESS_TIME_COST = "_js_call_success_time_cost"
    const val FLUTTER_CALL_SYNC_NOT_FOUND_TIME_COST = "flutter_callSync_not_found_time_cost"
    const val FLUTTER_CALL_SYNC_NO_PARAMS_TIME_COST = "flutter_callSync_no_params_time_cost"
    const val FLUTTER_CALL_SYNC_NOT_SUPPORT_SYNC_TIME_COST =
        "flutter_callSync_not_support_sync_time_cost"
    const val FLUTTER_CALL_SYNC_NO_PRIVILEGE_TIME_COST =
        "flutter_callSync_no_privilege_time_cost"
    const val FLUTTER_CALL_SYNC_NULL_TIME_COST = "flutter_callSync_null_time_cost"
    const val FLUTTER_CALL_NOT_FOUND_TIME_COST = "flutter_call_not_found_time_cost"
    const val FLUTTER_CALL_NO_PARAMS_TIME_COST = "flutter_call_no_params_time_cost"
    const val FLUTTER_CALL_NO_PRIVILEGE_TIME_COST = "flutter_call_no_privilege_time_cost"
    const val FLUTTER_CALL_NULL_TIME_COST = "flutter_call_null_time_cost"
    /**
     * Plain integers 0 to 7 that can be passed to reportStatus and reportSuccess as the value
     * stored under the status message key.
     */
    const val STATUS_CODE_0 = 0
    const val STATUS_CODE_1 = 1
    const val STATUS_CODE_2 = 2
    const val STATUS_CODE_3 = 3
    const val STATUS_CODE_4 = 4
    const val STATUS_CODE_5 = 5
    const val STATUS_CODE_6 = 6
    const val STATUS_CODE_7 = 7
    /**
     * Entry-point names covering config, auth, index lookup and the JS, RN and Flutter call paths
     * in sync and async forms.
     */
    const val REQUEST_CONFIG_METHOD = "requestConfig"
    const val REQUEST_AUTH_METHOD = "requestAuth"
    const val GET_INFO_BY_INDEX_METHOD = "getInfoByIndex"
    const val JS_CALL_METHOD = "jsCall"
    const val JS_CALL_SYNC_METHOD = "jsCallSync"
    const val RN_CALL_METHOD = "rnCall"
    const val RN_CALL_SYNC_METHOD = "rnCallSync"
    const val FLUTTER_CALL_METHOD = "flutterCall"
    const val FLUTTER_CALL_SYNC_METHOD = "flutterCallSync"
    const val NEW_AUTH_METHOD = "newAuth"
    const val OLD_JS_CALL_METHOD = "oldJsCall"

    /**
     * The caller builds both category and metric; nothing is added here, and a missing agent drops
     * the event without error.
     */
    fun monitorEvent(category: JSONObject, metric: JSONObject, extraLog: JSONObject) {
        // 通过 APM 服务上报桥 SDK 的监控事件，服务不存在时不上报。
        ServiceLocator.get(IApmAgent::class.java)?.monitorEvent(
            MONITOR_EVENT_NAME,
            category,
            metric,
            extraLog
        )
    }

    /**
     * Unlike the event methods, this sends a free-form log of the given type, with no fixed event
     * name.
     */
    fun monitorLog(logType: String, logExtr: JSONObject) {
        // 通过 APM 服务上报日志。
        ServiceLocator.get(IApmAgent::class.java)?.monitorLog(logType, logExtr)
    }

    // 以 statusMsg 为键、状态码为值上报监控事件。
    fun reportStatus(statusCode: Int, statusMsg: String, data: JSONObject?, extraLog: JSONObject) {
        // For reportStatus(3, "js_call_null_time_cost", data, log) the category becomes
        // {"js_call_null_time_cost": 3}; data may be null and is passed as the metric.
        val event = JSONObject().apply { put(statusMsg, statusCode) }
        ServiceLocator.get(IApmAgent::class.java)?.monitorEvent(
            MONITOR_EVENT_NAME,
            event,
            data,
            extraLog
        )
    }

    // 与 reportStatus 相同，但使用成功事件名上报。
    @Throws(JSONException::class)
    fun reportSuccess(statusCode: Int, statusMsg: String, data: JSONObject?, extraLog: JSONObject) {
        // Same category shape as reportStatus, e.g. {"config_success_time_cost": 0}, but sent
        // under MONITOR_SUCCESS_EVENT_NAME instead of MONITOR_EVENT_NAME.
        val event = JSONObject().apply { put(statusMsg, statusCode) }
        ServiceLocator.get(IApmAgent::class.java)?.monitorEvent(
            MONITOR_SUCCESS_EVENT_NAME,
            event,
            data,
            extraLog
        )
    }
}
