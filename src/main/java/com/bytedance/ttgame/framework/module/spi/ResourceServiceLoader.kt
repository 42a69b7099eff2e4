/*
 * Finds implementations of a service interface with java.util.ServiceLoader, which reads provider
 * entries under META-INF/services, and returns them in discovery order.
 */
package com.bytedance.ttgame.framework.module.spi

import android.util.Log
import java.util.LinkedHashSet
import java.util.ServiceLoader

/**
 * 通过 resources 装载服务
 */
class ResourceServiceLoader {
    companion object {
        /**
         * 通过 resources 装载服务
         */
        fun <T : IService> loadService(clazz: Class<T>): Set<IService> {
            if (ModuleManager.isDebug) {
                Log.d(ModuleManager.TAG, "通过 resources 装载服务: ${clazz.name}")
            }

            // LinkedHashSet keeps that order and drops duplicate instances; an empty result is
            // logged as an error but still returned.
            return ServiceLoader.load(clazz)
                .iterator()
                .asSequence()
                .toCollection(LinkedHashSet<IService>())
                .also {
                    if (it.isEmpty()) {
                        Log.e(ModuleManager.TAG, "通过 resources 装载服务: ${clazz.name} 失败了！")
                    }
                }.also {
                    return it
                }
        }
    }
}
