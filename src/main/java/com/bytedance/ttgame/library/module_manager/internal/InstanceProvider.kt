/*
 * Caches service implementations per interface name and loads them lazily, trying the asset lookup
 * first and Java's ServiceLoader only when that returns null. Callers get a fresh list copy, which
 * is empty when loading failed.
 */
package com.bytedance.ttgame.library.module_manager.internal

import com.bytedance.ttgame.framework.module.spi.IService
import com.bytedance.ttgame.library.module_manager.ModuleManager

import java.util.concurrent.ConcurrentHashMap

/**
 * 实例提供者。
 */
internal object InstanceProvider {

    private val serviceCache = ConcurrentHashMap<String, Set<IService>>()

    fun <T : IService> getService(clazz: Class<T>, forceLoad: Boolean = false): List<IService> {
        if (forceLoad) {
            synchronized(clazz) {
                doLoadService(clazz)
            }
        } else if (!serviceCache.containsKey(clazz.name)) {
            synchronized(clazz) {
                if (!serviceCache.containsKey(clazz.name)) {
                    doLoadService(clazz)
                }
            }
        }

        return serviceCache[clazz.name]?.toList() ?: emptyList()
    }

    private fun <T : IService> doLoadService(clazz: Class<T>) {
        val set = AssetServiceLoader.loadService(ModuleManager.appContext, clazz)
            ?: ResourceServiceLoader.loadService(clazz)
        // A failed load leaves any earlier entry in place, so an uncached interface is retried on
        // the next call.
        if (set == null) {
            Logger.logError("Service: ${clazz.name} 装载失败！")
            return
        }
        serviceCache[clazz.name] = set
    }

}
