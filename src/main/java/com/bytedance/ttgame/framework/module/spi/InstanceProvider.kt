/*
 * Resolves the implementations of a service class and caches them by class name, trying the asset
 * loader first and ResourceServiceLoader only when assets give nothing or no app context is set.
 */
package com.bytedance.ttgame.framework.module.spi

import android.util.Log

import java.util.concurrent.ConcurrentHashMap

// 获取服务的实例。
internal object InstanceProvider {

    /**
     * Empty sets are stored too, so a service that was not found is not searched for again unless
     * forceLoad is passed.
     */
    private val serviceCache = ConcurrentHashMap<String, Set<IService>>()

    /**
     * 获取服务
     *
     * @param clazz 服务的 class
     * @param forceLoad 强制重新装载，不使用缓存
     */
    @Synchronized
    @JvmOverloads
    fun <T : IService> getService(clazz: Class<T>, forceLoad: Boolean = false): List<IService> {
        // 先去缓存里找，如果有，就直接使用
        var result: Set<IService>? = if (forceLoad) null else serviceCache[clazz.name]
        if (result == null) {
            // 先在 assets 位置装载服务
            if (ModuleManager.appContext != null) {
                result = AssetServiceLoader.loadService(ModuleManager.appContext!!, clazz)
            }
            // 这样在 assets 中找不到的话，再使用另一种方式装载
            if (result.isNullOrEmpty()) {
                result = ResourceServiceLoader.loadService(clazz)
            }
            // Caching here also replaces any earlier entry when forceLoad is true.
            serviceCache[clazz.name] = result // 还是要放进缓存
        }
        if (result.isEmpty()) {
            Log.e("ModuleManager", "Service: ${clazz.name} 未找到！")
        }
        // 无论怎样，都再复制一份返回
        return result.toList()
    }
}
