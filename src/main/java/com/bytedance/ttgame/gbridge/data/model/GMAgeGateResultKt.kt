@file:JvmName("GMAgeGateResultKt")

package com.bytedance.ttgame.gbridge.data.model

import com.bytedance.ttgame.rocketapi.account.AgeGateResult

/**
 * Missing gsdkError maps to code -105999 with empty text, so a result without an error object is
 * never reported as code 0.
 */
fun transformAgeGateResult(ageGateResult: AgeGateResult): GMAgeGateResult {
    return ageGateResult.let { result ->
        GMAgeGateResult(
            result.gsdkError?.code ?: -105999,
            result.gsdkError?.message ?: "",
            result.gsdkError?.extraErrorCode ?: 0,
            result.gsdkError?.extraErrorMessage ?: "",
            result.gsdkError?.additionalInfo ?: "",
            result.currentTimeStamp,
            result.windowType,
            result.limitAge,
            result.isInCoolingPeriod
        )
    }
}
