/*
 * Looks up service implementations through java.util.ServiceLoader and collects them in discovery
 * order into a set that drops duplicates by equality. It returns null rather than an empty set, so
 * the caller can treat this lookup and the asset lookup alike.
 */
package com.bytedance.ttgame.library.module_manager.internal

import com.bytedance.ttgame.framework.module.spi.IService

import java.util.LinkedHashSet
import java.util.ServiceLoader

class ResourceServiceLoader {
    companion object {

        fun <T : IService> loadService(clazz: Class<T>): Set<IService>? {
            Logger.logVerbose("正在通过 resource 装载 service: ${clazz.name}")

            // ServiceLoader creates each provider lazily as the iterator advances.
            val iterator = ServiceLoader.load(clazz).iterator()
            val result = LinkedHashSet<IService>()
            while (iterator.hasNext()) {
                result.add(iterator.next())
            }
            if (result.isNullOrEmpty()) {
                Logger.logError("通过 resources 没有发现服务: ${clazz.name}！")
            } else {
                Logger.logSuccess("通过 resources 装载服务: ${clazz.name} 成功！")
                Logger.logVerbose("发现 service 的实现列表：")
                for (service in result) {
                    Logger.logVerbose("\t\t${service.javaClass.canonicalName}")
                }
            }
            return if (result.isNullOrEmpty()) null else result
        }
    }
}
