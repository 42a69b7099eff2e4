/*
 * Reads the app's manifest meta-data and keeps every entry whose key starts with the shared loader
 * prefix, turning each into a key/value pair; an empty result is logged as an error but still
 * returned.
 */
package com.bytedance.ttgame.library.module_manager.internal

import android.content.Context
import android.content.pm.PackageManager

/**
 * 通过 Android Manifest 加载 MetaData 信息。
 */
class AndroidManifestMetaDataLoader(private val appContext: Context) : MetaDataLoader {

    override fun load(): List<MetaData> {
        Logger.logVerbose("通过 AndroidManifest 装载组件信息。")

        val data = mutableListOf<MetaData>()
        val appInfo = appContext.packageManager.getApplicationInfo(
            appContext.packageName, PackageManager.GET_META_DATA
        )

        // metaData is null when the manifest declares none, so the block is skipped and the list
        // stays empty.
        appInfo.metaData?.run {
            keySet().filter { s -> s.startsWith(MetaDataLoader.commonPrefix) }.forEach {
                data.add(MetaData(it, getString(it)!!))
            }
        }

        if (data.isNullOrEmpty()) {
            Logger.logError("通过 AndroidManifest 装载组件信息失败，错误：AndroidManifest 中不存在任何 meta data 信息。")
        } else {
            Logger.logVerbose("通过 AndroidManifest 装载组件信息成功：${data.joinToString("\n")}")
        }
        return data
    }

}
