/*
 * One entry of a descriptor's useApi array: module name and version name.
 */
package com.bytedance.ttgame.framework.module.spi

data class UseApiModule(
    val moduleName: String,
    val versionName: String
)
