/*
 * A single registration entry; value is mutable so loaders can rewrite it after parsing.
 */
package com.bytedance.ttgame.library.module_manager.internal

/**
 * 描述组件注册信息。
 */
data class MetaData(val key: String, var value: String) {

    override fun toString(): String {
        return "$key -> $value"
    }

}
