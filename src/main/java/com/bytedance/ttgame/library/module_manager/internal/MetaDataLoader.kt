/*
 * Defines the contract for sources of registration entries and the key prefixes they share; the
 * component and library prefixes both extend commonPrefix.
 */
package com.bytedance.ttgame.library.module_manager.internal

/**
 * MetaData 加载器，用于加载组件注册信息。
 */
interface MetaDataLoader {

    companion object {

        const val commonPrefix = "__gsdk_manifest"

        const val componentCommonPrefix = "${commonPrefix}_component__"

        const val libraryCommonPrefix = "${commonPrefix}_library__"

    }

    /**
     * 加载 MetaData。
     */
    fun load(): List<MetaData>

}
