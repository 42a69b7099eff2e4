/*
 * Converts a cookie reply into the CookieResult handed to callers.
 */
@file:JvmName("CookieInfoKt")

package com.bytedance.ttgame.channel.cookie

import com.bytedance.ttgame.rocketapi.account.CookieResult

fun CookieInfo.toCookieResult(): CookieResult {
    // True only when data is present and its status is 1; null data or a status of 0 gives false.
    return CookieResult(code = this.code, msg = this.message, status=this.data?.status?.equals(1)?: false)
}
