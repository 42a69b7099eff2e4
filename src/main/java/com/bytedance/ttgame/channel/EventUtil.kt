/*
 * Sends SDK initialization start and failure events through the main internal service's sendLog,
 * each with a JSON payload whose "login_id" is the config service's loginId, or the literal "____"
 * when that id is empty. Both methods look up the services through ModuleManager on every call.
 * Any exception, including the NullPointerException from !! when the config service is missing, is
 * caught and printed, so the event is dropped and the caller continues.
 */
package com.bytedance.ttgame.channel

import com.bytedance.ttgame.framework.module.spi.ModuleManager
import com.bytedance.ttgame.main.internal.IGameSdkConfigService
import com.bytedance.ttgame.main.internal.IMainInternalService
import org.json.JSONObject

class EventUtil {
    companion object {

        @JvmStatic
        fun sendGsdkInitializationStart() {
            try {
                val paramsObj = JSONObject()
                // The config service is looked up twice: once for the emptiness check and once to
                // read the id that is put.
                paramsObj.put(
                    "login_id",
                    if (ModuleManager.getService(
                            IGameSdkConfigService::class.java
                        )!!.loginId.isNotEmpty()
                    ) {
                        ModuleManager.getService(IGameSdkConfigService::class.java)!!.loginId
                    } else {
                        "____"
                    }
                )
                // With ?., a missing internal service skips the send silently, unlike the config
                // lookup above, which throws.
                ModuleManager.getService(IMainInternalService::class.java)
                    ?.sendLog("gsdk_initialzation_start", paramsObj)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        @JvmStatic
        fun sendGsdkInitializationFail(code: String?, message: String?) {
            try {
                val paramsObj = JSONObject()
                // JSONObject.put with a null value removes the key, so a null code or message is
                // left out of the payload rather than sent as null.
                paramsObj.put("error_code", code)
                paramsObj.put("error_msg", message)
                paramsObj.put(
                    "login_id",
                    if (ModuleManager.getService(
                            IGameSdkConfigService::class.java
                        )!!.loginId.isNotEmpty()
                    ) {
                        ModuleManager.getService(IGameSdkConfigService::class.java)!!.loginId
                    } else {
                        "____"
                    }
                )
                ModuleManager.getService(IMainInternalService::class.java)
                    ?.sendLog("gsdk_initialzation_fail", paramsObj)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
