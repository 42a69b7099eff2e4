/*
 * Records which choice the user made for a permission and sends it as a "permission_click" event.
 * Game info is stored as JSON text in shared preferences through setGameInfo. Each
 * reportUserSelect reads it back, adds the permission fields and the unique id, and sends the
 * result. With nothing stored, the event starts from an empty JSON object.
 */
package com.bytedance.ttgame.channel.utils

import android.content.Context
import com.bytedance.ttgame.framework.module.spi.ModuleManager
import com.bytedance.ttgame.framework.module.util.SpUtil
import com.bytedance.ttgame.main.internal.IGameSdkConfigService
import com.bytedance.ttgame.main.internal.IMainInternalService
import org.json.JSONException
import org.json.JSONObject
import timber.log.Timber

/**
 * 保存用户的权限动作，并通过调用 reportUserSelect 来将数据上报以埋点数据分析
 * 如数据上报，使用 setGameInfo 方法保存数据。默认为
 * {
 * }
 */
class PermissionUserActionHelper {
    companion object {
        private const val TAG = "PermissionUserActionHelper"
        private const val KEY_GAME_INFO = "permission_user_select_game_info"
        private const val NULL_JSON = "{}"
        private const val REPORT_EVENT_NAME = "permission_click"

        // 拒绝且不再提醒的值
        const val ACTION_DENIED_WITH_NO_REMIND = -2

        /**
         * 上报用户权限选择动作
         *
         * @param permission 权限名称
         * @param userAction 选择值
         */
        @JvmStatic
        fun reportUserSelect(context: Context?, permission: String?, userAction: Int) {
            context ?: return
            try {
                // Stored text that is not valid JSON throws JSONException here; it is caught
                // below, so no event is sent.
                val gameInfo = JSONObject(getGameInfo(context))
                // These keys overwrite any stored game info field with the same name. A null
                // permission becomes an empty string, and userAction is sent as it is, for example
                // -2 for denied with no reminder.
                gameInfo.put("permission_name", permission ?: "")
                gameInfo.put("permission_id", userAction)

                val api =
                    ModuleManager.getService(IGameSdkConfigService::class.java)!! as IGameSdkConfigService
                // The config service is required here; only the main service may be missing, in
                // which case just the debug line below is written.
                gameInfo.put("user_unique_id", api.uniqueId)
                val internalService =
                    ModuleManager.getService(IMainInternalService::class.java) as IMainInternalService?

                internalService?.sendLog(REPORT_EVENT_NAME, gameInfo)
                Timber.tag(TAG).d("reportUserSelect -> report info : $gameInfo")
            } catch (e: JSONException) {
                Timber.tag(TAG).d("reportUserSelect -> report error : $e")
            }
        }

        private fun getGameInfo(context: Context?): String {
            context ?: return NULL_JSON
            // Falls back to "{}" both when the key is missing and when the lookup returns null.
            return SpUtil.getSharedPreferences(KEY_GAME_INFO, context, NULL_JSON) ?: NULL_JSON
        }

        /**
         * Returns the given context, or null without saving anything when the context is null.
         */
        @JvmStatic
        fun setGameInfo(context: Context?, gameInfo: JSONObject?): Context? {
            context ?: return null
            Timber.tag(TAG).d("setGameInfo -> gameInfo:$gameInfo")
            // A null gameInfo stores "{}", which replaces any earlier game info.
            SpUtil.setSharedPreferences(KEY_GAME_INFO, gameInfo?.toString() ?: NULL_JSON, context)
            return context
        }
    }
}
