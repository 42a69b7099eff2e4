/*
 * Turns a raw share result code into a GSDKError carrying an SDK error code and a message.
 */
package com.bytedance.ttgame.module.share.api

import com.bytedance.ttgame.base.GSDKError
import com.bytedance.ttgame.framework.module.spi.annotation.InternalApi

/**
 * Stateless holder; the JvmStatic annotation lets Java callers use convertCode without going
 * through an instance.
 */
object ShareInnerTools {
    @InternalApi
    @JvmStatic
    fun convertCode(extraCode: Int, extraMsg: String?, additionalInfo: String?): GSDKError {
        var errMsg: String
        var errCode: Int
        // Several raw codes can share one SDK code, so only the extraCode kept in the result tells
        // them apart.
        when (extraCode) {
            // Success maps to error code 0, so a successful share also comes back as a GSDKError.
            10000 -> {
                errMsg = "share success"
                errCode = 0
            }
            10001 -> {
                errMsg = "share canel"
                errCode = -410001
            }
            10002 -> {
                errMsg = "share fail"
                errCode = -412001
            }

            // Example: 10013 gives -410003 and "share content is invalid", the same as 10010.
            10010, 10013 -> {
                errMsg = "share content is invalid"
                errCode = -410003
            }

            10011 -> {
                errMsg = "app is not installed"
                errCode = -410002
            }
            10012 -> {
                errMsg = "sdk context is null"
                errCode = -412002
            }

            10015 -> {
                errMsg = "app version is not support"
                errCode = -412003
            }
            10016 -> {
                errMsg = " app init failed"
                errCode = -412004
            }

            //分享形式不支持
            10040, 10020, 10030, 10050, 10060, 10070 -> {
                errMsg = "share type is not support"
                errCode = -410004
            }

            //标题不存在
            10041, 10021, 10031, 10064, 10072 -> {
                errMsg = "title is empty"
                errCode = -410005
            }

            10022, 10071 -> {
                errMsg = "url is empty"
                errCode = -410006
            }

            // The raw codes are not in numeric order in this list; order does not matter in a when
            // branch.
            10023, 10051, 10032 -> {
                errMsg = "image is empty"
                errCode = -410007
            }

            10052 -> {
                errMsg = "image resp data empty"
                errCode = -412006
            }

            10053 -> {
                errMsg = "image local url error"
                errCode = -412007
            }

            10054 -> {
                errMsg = "image url is not support"
                errCode = -412008
            }

            // Fetch failures from three raw codes collapse into -412005.
            10055, 10066, 10073 -> {
                errMsg = "source fetch failed"
                errCode = -412005
            }

            //视频不存在
            10061 -> {
                errMsg = "video url is empty"
                errCode = -410008
            }

            10063 -> {
                errMsg = "video file is null"
                errCode = -410009
            }

            // 10092 and 10062 both report an oversized video.
            10092, 10062 -> {
                errMsg = "video is to large"
                errCode = -410010
            }

            10065 -> {
                errMsg = "video target url is empty"
                errCode = -412009
            }

            10091 -> {
                errMsg = "image is to large"
                errCode = -410011
            }

            10090 -> {
                errMsg = "file is too large"
                errCode = -410012
            }

            // The 11000 to 11004 codes are written with the code first, but the result is the
            // same.
            11000 -> {
                errCode = -412010
                errMsg = "douyin auth error"
            }

            11003 -> {
                errCode = -412013
                errMsg = "can not share without channel toutiao"
            }
            11004 -> {
                errMsg = "cannot share without logining or binding douyin"
                errCode = -412014
            }
            11001 -> {
                errCode = -412011
                errMsg = "douyin create video failed"
            }
            11002 -> {
                errCode = -412012
                errMsg = "douyin upload video failed"
            }
            // A raw code far outside the 10000 to 11004 range, still mapped to its own SDK code.
            2190003 -> {
                errMsg = "douyin unauthorized"
                errCode = -410013
            }

            else -> {
                // Example: 10014 has no branch, so it gives -419999 and "UNKNOWN ERROR".
                errMsg = "UNKNOWN ERROR"
                errCode = -419999
            }
        }
        // The raw code is passed on unchanged, and null message or extra info become empty
        // strings, so convertCode(10011, null, null) gives GSDKError(-410002, "app is not
        // installed", 10011, "", "").
        return GSDKError(errCode, errMsg, extraCode, extraMsg ?: "", additionalInfo ?: "")
    }

}
