/*
 * Loads all component registration entries from one JSON asset, an array of objects with key and
 * value fields parsed with Gson. Any exception while opening or parsing is logged and turned into
 * an empty list.
 */
package com.bytedance.ttgame.library.module_manager.internal

import android.content.Context

import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.io.InputStreamReader

import kotlin.text.Charsets

/**
 * 通过单个 asset 文件加载 MetaData 信息。
 */
class AssetSingleFileMetaDataLoader(private val appContext: Context) : MetaDataLoader {

    private val configFileName = "g/metadata/metadata.json"

    override fun load(): List<MetaData> {
        Logger.logVerbose("通过 single asset file 装载组件信息。")

        return try {
            val inputStream = appContext.assets.open(configFileName)
            // use closes the reader, and with it the asset stream, once parsing ends.
            val data: List<MetaData> = InputStreamReader(inputStream, Charsets.UTF_8).use { reader ->
                val metaDataListType = object : TypeToken<List<MetaData>>() {}.type
                Gson().fromJson<List<MetaData>>(reader, metaDataListType)
            }

            // Turns the two-character sequence backslash then n into a real line break, so a value
            // stored as a, backslash, n, b reads back as a and b on two lines.
            data.forEach { it.value = it.value.replace("\\n", "\n") }

            if (data.isNullOrEmpty()) {
                Logger.logError("通过 single asset file 装载组件信息失败，错误：asset $configFileName 中不存在任何 meta data 信息。")
            } else {
                Logger.logSuccess("通过 single asset file 装载组件信息成功：${data.joinToString("\n")}")
            }

            data
        } catch (e: Exception) {
            Logger.logError("通过 single asset file 装载组件信息失败，错误：${e::class.java.name}:${e.message}")
            if (ModuleManager.isDebug) {
                e.printStackTrace()
            }
            emptyList()
        }
    }

}
