/*
 * Reports login outcomes and login duration to the GPM monitoring service under the m_login
 * module. Each public entry builds a fresh parameter map holding the login way. It lets
 * addCommonExtraData append the UI flag and region, then hands the map to one IGPMService call: a
 * success or failure rate for the statistics scene, or a cost start or end for the cost scene. No
 * state is kept between calls, and loginCostStart and loginCostEnd differ only in the GPM method
 * they invoke.
 */
package com.bytedance.ttgame.channel.event

import com.bytedance.ttgame.channel.utils.LoginLogger
import com.bytedance.ttgame.framework.module.util.isCnFlavor
import com.bytedance.ttgame.framework.module.spi.ModuleManager
import com.bytedance.ttgame.main.internal.IGameSdkConfigService
import com.bytedance.ttgame.module.gpm.api.IGPMService

/**
 * 登录数据监控GPM上报
 *
 */
object GPMLoginSceneReportManager {

    /**
     * Module name sent as the second argument of every GPM call in this object.
     */
    private const val LoginModuleName = "m_login"
    private const val TAG = "GPMLoginSceneReportManager"

    /**
     * 登录成功上报
     * @param loginWay 登录方式
     */
    @JvmStatic
    fun reportLoginSuccess(loginWay: String?) {
        // Any exception, including the !! in addCommonExtraData failing when the config service is
        // missing, is caught and only logged, so a reporting error is not thrown back to the login
        // caller.
        try {
            val extraParams: MutableMap<String, Any> = mutableMapOf()
            // A null login way is sent as an empty string because the map holds only non-null
            // values.
            extraParams[ParamsName.PARAM_LOGIN_WAY] = loginWay ?: ""
            addCommonExtraData(extraParams)
            // The ?. call skips the report without any log when no GPM service is registered.
            ModuleManager.getService(IGPMService::class.java)?.monitorRateSuccess(
                LoginSceneName.SCENE_LOGIN_STATISTICS,
                LoginModuleName,
                extraParams)
        } catch (e: Exception) {
            LoginLogger.w(TAG, "reportLoginSuccess -> error info: $e")
        }
    }

    /**
     * 登录失败上报
     * @param loginWay 登录方式
     */
    @JvmStatic
    fun reportLoginFail(loginWay: String?) {
        try {
            val extraParams: MutableMap<String, Any> = mutableMapOf()
            extraParams[ParamsName.PARAM_LOGIN_WAY] = loginWay ?: ""
            addCommonExtraData(extraParams)
            ModuleManager.getService(IGPMService::class.java)?.monitorRateFailed(
                LoginSceneName.SCENE_LOGIN_STATISTICS,
                LoginModuleName,
                extraParams)
        } catch (e: Exception) {
            LoginLogger.w(TAG, "reportLoginFail -> error info: $e")
        }
    }

    /**
     * 登录耗时上报开始
     * @param loginWay 登录方式
     */
    @JvmStatic
    fun loginCostStart(loginWay: String?) {
        try {
            val extraParams: MutableMap<String, Any> = mutableMapOf()
            extraParams[ParamsName.PARAM_LOGIN_WAY] = loginWay ?: ""
            addCommonExtraData(extraParams)
            // Starts timing for the cost scene with an empty third argument.
            ModuleManager.getService(IGPMService::class.java)?.monitorCostStart(
                LoginSceneName.SCENE_LOGIN_COST,
                LoginModuleName,
                "",
                extraParams)
        } catch (e: Exception) {
            LoginLogger.w(TAG, "loginCostStart -> error info: $e")
        }
    }

    /**
     * 登录耗时上报结束
     * @param loginWay 登录方式
     */
    @JvmStatic
    fun loginCostEnd(loginWay: String?) {
        try {
            val extraParams: MutableMap<String, Any> = mutableMapOf()
            extraParams[ParamsName.PARAM_LOGIN_WAY] = loginWay ?: ""
            addCommonExtraData(extraParams)
            // Ends the timing with the same scene, module and empty third argument that
            // loginCostStart passes.
            ModuleManager.getService(IGPMService::class.java)?.monitorCostEnd(
                LoginSceneName.SCENE_LOGIN_COST,
                LoginModuleName,
                "",
                extraParams)
        } catch (e: Exception) {
            LoginLogger.w(TAG, "loginCostEnd -> error info: $e")
        }
    }

    /**
     * 添加通用上报数据
     *
     * 比如 弹窗样式 / 区域
     */
    private fun addCommonExtraData(extraParams: MutableMap<String, Any>?) {
        extraParams?.let {
            // When the config service is missing, the !! throws and the caller's try block catches
            // it, so the whole report is dropped rather than sent without the common fields.
            val gameSdkConfigService = ModuleManager.getService(IGameSdkConfigService::class.java)!!
            extraParams[ParamsName.PARAM_UI_FLAG] = gameSdkConfigService.uiFlag
            // For example, a build where isCnFlavor() is true sends region 1, and any other build
            // sends 0.
            extraParams[ParamsName.PARAM_REGION] = if (isCnFlavor()) 1 else 0 // 区域 1:大陆 0:海外
        }
    }

    /**
     * The cost scene is used by the start and end timing pair, and the statistics scene by the
     * success and fail rate calls.
     */
    interface LoginSceneName {
        // 登录场景 scene key
        companion object {
            const val SCENE_LOGIN_COST = "sn_login_cost"
            const val SCENE_LOGIN_STATISTICS = "sn_login_statistics"
        }
    }

    /**
     * Keys of the extra params map: login_way is set by each public method, while ui_flag and
     * region are set by addCommonExtraData.
     */
    interface ParamsName {
        // GPM extra params 参数
        companion object {
            const val PARAM_UI_FLAG = "ui_flag"
            const val PARAM_REGION = "region"
            const val PARAM_LOGIN_WAY = "login_way"
        }
    }

}
