@file:JvmName("GMAgeGateResultKt")

package com.bytedance.ttgame.gbridge.data.model

import com.bytedance.ttgame.rocketapi.account.AgeGateResult

/**
 * Without a gsdkError the result's own code and message are reported (the account service fills
 * those).
 */
fun transformAgeGateResult(ageGateResult: AgeGateResult): GMAgeGateResult {
    return ageGateResult.let { result ->
        GMAgeGateResult(
            result.gsdkError?.code ?: result.code,
            result.gsdkError?.message ?: result.message,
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
