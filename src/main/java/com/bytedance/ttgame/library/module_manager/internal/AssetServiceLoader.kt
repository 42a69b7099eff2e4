/*
 * Finds implementations of a service interface by reading a text asset named after the interface's
 * binary class name, with one implementation class name per line, and creating each through its
 * no-argument constructor. A null result means nothing was found, which lets a caller fall back to
 * another lookup.
 */
package com.bytedance.ttgame.library.module_manager.internal

import android.content.Context

import com.bytedance.ttgame.framework.module.spi.IService

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.util.LinkedHashSet

class AssetServiceLoader {

    companion object {
        fun <T : IService> loadService(context: Context?, clazz: Class<T>): Set<IService>? {
            Logger.logVerbose("正在通过 asset 装载 service: ${clazz.name}")

            if (context == null) {
                Logger.logWarning("无法通过 asset 进行 service ${clazz.name} 装载，因为 context 为空。")
                return null
            }

            var inputStream: InputStream? = null
            val result = LinkedHashSet<IService>()
            try {
                // For example, an interface a.b.IFoo is looked up at g/services/a.b.IFoo.
                inputStream = context.assets.open("g/services/${clazz.name}")
                val br = BufferedReader(InputStreamReader(inputStream))
                br.readLines().forEach { className ->
                    val clazz = Class.forName(className)
                    result.add(clazz.newInstance() as IService)
                }
            } catch (e: Exception) {
                // A missing asset or class stops reading but is not rethrown, and instances
                // created before the failing line stay in the result. Any other exception
                // propagates after the stream is closed.
                when (e) {
                    is IOException, is ClassNotFoundException -> {
                        // 资源文件或实现类缺失时，按未发现服务处理
                    }
                    else -> throw e
                }
            } finally {
                inputStream?.close()
            }

            if (result.isNullOrEmpty()) {
                Logger.logError("通过 assets 没有发现服务: ${clazz.name}！")
            } else {
                Logger.logSuccess("通过 assets 装载服务: ${clazz.name} 成功！")
                Logger.logVerbose("发现 service 的实现列表：")
                for (service in result) {
                    Logger.logVerbose("\t\t${service.javaClass.canonicalName}")
                }
            }
            return if (result.isNullOrEmpty()) null else result
        }
    }

}
