/*
 * Sends emulator-detection and login telemetry as JSON events through the main internal service,
 * one event per call. Each report method builds a fresh JSONObject, fills it and sends it under
 * its own fixed event name. The client, server and end reports share the fields duration,
 * simulator_type and result, and the end report adds result_from. Free-text messages go to a
 * separate module logger instead. None of these methods hold state between calls.
 */
package sdk.main

import com.bytedance.ttgame.framework.module.spi.ModuleManager
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.main.internal.sdkmonitor.IModuleLogger
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService
import org.json.JSONException
import org.json.JSONObject
import timber.log.Timber

object EmulatorReporter {
    private const val LOGIN_EVENT = "login_gpsdk_res"
    private const val CLIENT_START_EVENT = "simulator_client_start"
    private const val CLIENT_RESULT_EVENT = "simulator_client_result"
    private const val SERVER_START_EVENT = "simulator_server_start"
    private const val SERVER_RESULT_EVENT = "simulator_server_result"
    private const val SIMULATOR_END_EVENT = "simulator_end"

    private const val LOG_TAG = "game_secure_emulator"
    /**
     * Resolved once, when the object is first used; if no ISdkMonitorLogService is registered at
     * that point, the `!!` throws and EmulatorReporter cannot initialize.
     */
    private val logger: IModuleLogger = ModuleManager.getService(ISdkMonitorLogService::class.java)!!
        .newModuleLogger("gsdk_secure_service")

    fun reportLoginResult(environment: Int) {
        val contentJson = JSONObject()
        // A JSONException is only logged and the event is still sent, carrying whichever fields
        // were put before the failure.
        try {
            contentJson.put("environment", environment)
        } catch (e: JSONException) {
            Timber.w(e.toString())
        }
        ModuleManager.getService(IMainInternalService::class.java)!!
            .sendLog(LOGIN_EVENT, contentJson)
    }

    @JvmStatic
    fun reportClientStart() {
        ModuleManager.getService(IMainInternalService::class.java)!!
            .sendLog(CLIENT_START_EVENT, JSONObject())
    }

    @JvmStatic
    fun reportClientResult(duration: Long, simulatorType: String, result: Int) {
        val contentJson = JSONObject()
        try {
            contentJson.put("duration", duration)
            contentJson.put("simulator_type", simulatorType)
            contentJson.put("result", result)
        } catch (e: JSONException) {
            Timber.w(e.toString())
        }
        // The service is looked up on every call, and a missing IMainInternalService throws at the
        // `!!` instead of dropping the event.
        ModuleManager.getService(IMainInternalService::class.java)!!
            .sendLog(CLIENT_RESULT_EVENT, contentJson)
    }

    @JvmStatic
    fun reportServerStart() {
        ModuleManager.getService(IMainInternalService::class.java)!!
            .sendLog(SERVER_START_EVENT, JSONObject())
    }

    @JvmStatic
    fun reportServerResult(duration: Long, simulatorType: String, result: Int) {
        val contentJson = JSONObject()
        try {
            contentJson.put("duration", duration)
            contentJson.put("simulator_type", simulatorType)
            contentJson.put("result", result)
        } catch (e: JSONException) {
            Timber.w(e.toString())
        }
        ModuleManager.getService(IMainInternalService::class.java)!!
            .sendLog(SERVER_RESULT_EVENT, contentJson)
    }

    /**
     * Same payload as the client and server results plus result_from, sent under simulator_end.
     */
    @JvmStatic
    fun reportSimulatorEnd(
        duration: Long,
        simulatorType: String,
        result: Int,
        resultFrom: String
    ) {
        val contentJson = JSONObject()
        try {
            contentJson.put("duration", duration)
            contentJson.put("simulator_type", simulatorType)
            contentJson.put("result", result)
            contentJson.put("result_from", resultFrom)
        } catch (e: JSONException) {
            Timber.w(e.toString())
        }
        ModuleManager.getService(IMainInternalService::class.java)!!
            .sendLog(SIMULATOR_END_EVENT, contentJson)
    }

    /**
     * Goes to the gsdk_secure_service module logger at info level, not through sendLog.
     */
    @JvmStatic
    fun logMessage(msg: String) {
        logger.i(LOG_TAG, msg)
    }
}
