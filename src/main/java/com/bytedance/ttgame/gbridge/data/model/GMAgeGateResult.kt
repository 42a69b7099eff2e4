package com.bytedance.ttgame.gbridge.data.model

/**
 * 年龄门控信息.
 */
data class GMAgeGateResult(
    //结果码
    val code: Int = 0,
    //结果信息
    val message: String = "",
    //服务端的二级结果码
    val extraErrorCode: Int = 0,
    //服务端的二级结果信息
    val extraErrorMessage: String = "",
    //扩展字段
    val additionalInfo: String = "",
    val currentTimestamp: Long = 0,
    val windowType: Int = 0,
    //当前年龄段默认的限制年龄
    val limitAge: Int = 0,
    //是否在冷却期
    val isInCoolingPeriod: Boolean = false
)
