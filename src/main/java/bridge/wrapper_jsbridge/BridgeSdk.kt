/*
 * Holds the process-wide bridge configuration and forwards module and privilege registration to
 * LooperProvider. On first access, the config comes from the BridgeService found in
 * ServiceLocator. If the service gives none, it is built from the private defaults as a switch
 * config.
 */
package bridge.wrapper_jsbridge

import androidx.lifecycle.Lifecycle
import bridge.wrapper_service_manager.ServiceLocator
import com.bytedance.sdk.bridge.annotation.BridgePrivilege
import com.bytedance.sdk.bridge.api.BridgeService

object BridgeSdk {
    private val IS_DEBUG = false       // 调试模式开关
    private var nativeAppType: String = "nativeapp"  // 原生应用类型标识
    private var enableFlag: Boolean = true  // 启用缓存标志，默认true
    /**
     * Declared above bridgeConfig so it is already resolved when that initializer runs; Kotlin
     * initialises object properties in order.
     */
    private var bridgeService: BridgeService? = ServiceLocator.get<BridgeService>(BridgeService::class.java)

    @Deprecated("请使用 implements BridgeService 形式进行初始化,这样有利于懒加载,可以不用再 application 阶段初始化.")
    fun setBridgeConfigLegacy(bridgeConfig: BridgeConfig) {
        // Asks the service again, so the passed config replaces the current one only when no
        // service is found or the service returns null.
        val initBridgeConfig = bridgeService?.initBridgeConfig()
        if (initBridgeConfig == null) {
            this.bridgeConfig = bridgeConfig
        }
    }


    var bridgeConfig: BridgeConfig = bridgeService?.initBridgeConfig() ?: BridgeSwitchConfig
        .Builder().withEnabled(IS_DEBUG)
        .withName(nativeAppType).withCacheable(
            enableFlag
        ).withPreload(
            false
        ).withDebug(false).build()


    /**
     * 注册桥模块，不绑定生命周期
     * 注册后，可以跟H5的bridge进行交互
     */
    fun registerModule(bridgeModule: Any) {
        LooperProvider.registerModule(bridgeModule)
    }

    fun registerModuleWithLifecycle(bridgeModule: Any, lifecycle: Lifecycle) {
        LooperProvider.registerModuleWithLifecycle(bridgeModule, lifecycle)
    }

    fun registerPrivilege(event: String, @BridgePrivilege privilege: String) {
        LooperProvider.registerPrivilege(event, privilege)
    }

}
