/*
 * Holds an age-gate check result, with a default for every constructor field.
 */
package com.bytedance.ttgame.rocketapi.account

import androidx.annotation.Keep

import com.bytedance.ttgame.base.GSDKError

@Keep
data class AgeGateResult(
    val code: Int = 0,
    val message: String = "",
    val currentTimeStamp: Long = 0L,
    val windowType: Int = 0,
    val limitAge: Int = 0,
    val isInCoolingPeriod: Boolean = false
) {
    /**
     * Declared in the body rather than the constructor, so it is left out of equals, hashCode,
     * copy and toString.
     */
    var gsdkError: GSDKError? = null
}
