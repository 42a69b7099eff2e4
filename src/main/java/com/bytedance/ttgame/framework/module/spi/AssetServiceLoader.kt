/*
 * Loads the implementations of a service interface from an asset file named after the interface's
 * full class name. Each line of that file is a class name, and each class is created through its
 * no-argument constructor. A missing asset or an unknown class ends loading quietly and returns
 * whatever was built, possibly an empty set.
 */
package com.bytedance.ttgame.framework.module.spi

import android.content.Context
import android.util.Log

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader

// 默认使用 assets 目录下加载服务
internal class AssetServiceLoader {

    companion object {
        fun <T : IService> loadService(context: Context,
                                       clazz: Class<T>): Set<IService> {
            if (ModuleManager.isDebug) {
                Log.d("ModuleManager", "通过 assets 装载服务: ${clazz.name}")
            }
            var assets: InputStream? = null
            val set = mutableSetOf<IService>()
            try {
                assets = context.assets.open("g/services/${clazz.name}")
                val reader = BufferedReader(InputStreamReader(assets))
                for (line in reader.readLines()) {
                    set.add(Class.forName(line).newInstance() as IService)
                }
            } catch (e: Exception) {
                // Only these two are absorbed, and a ClassNotFoundException stops the loop, so
                // later lines are skipped; a failed cast or constructor error is rethrown after
                // the stream is closed.
                if (e is IOException || e is ClassNotFoundException) {
                    // 不存在，似乎有点不太对，但可以允许
                } else {
                    throw e
                }
            } finally {
                assets?.close()
            }
            if (set.isEmpty()) {
                Log.e("ModuleManager", "通过 assets 装载服务: ${clazz.name} 失败了！")
            }
            return set
        }
    }
}
