/*
 * Converts integer error codes from the account SDK into this module's negative codes through two
 * fixed lookup tables, one for authorization login and one for switch login, and logs each
 * conversion. It also packs an ErrorResult2's two codes and two messages into a JSON string, and
 * parses such a string back into OriginErrorCodes using the same four keys, so the output of one
 * method can be the input of the other.
 */
package app.obladex

import app.telvivel.ErrorResult2
import org.json.JSONObject
import timber.log.Timber

/**
 * 错误码转换器
 * 负责将第三方 SDK 的错误码转换为 GSDK 错误码
 */
object ErrorCodeMapper {

    /**
     * splitOriginErrorCodes uses this as the default for both OriginErrorCodes codes and as the
     * optInt fallback.
     */
    const val CODE_SPLIT_FAIL = Integer.MIN_VALUE

    @JvmStatic
    fun getAuthLoginErrorGCode(thirdErrorCode: Int): Int {
        // Inputs 1 to 11 map to consecutive codes from -100171. Input 12 has no entry and falls to
        // else, so 13 to 17 continue one lower: 13 gives -100182. Both -1001 and -1004 give
        // -100103.
        val ret = when (thirdErrorCode) {
            1 -> -100171
            2 -> -100172
            3 -> -100173
            4 -> -100174
            5 -> -100175
            6 -> -100176
            7 -> -100177
            8 -> -100178
            9 -> -100179
            10 -> -100180
            11 -> -100181
            13 -> -100182
            14 -> -100183
            15 -> -100184
            16 -> -100185
            17 -> -100186
            999 -> -100187
            -1001 -> -100103
            -1004 -> -100103
            -1011 -> -100127
            1902 -> -100113
            -12, -13, -14, -15, -1005 -> -100198
            else -> -100199
        }

        Timber.tag("ErrorCodeManager").d("getAuthLoginErrorGCode -> convert $thirdErrorCode to $ret")
        return ret
    }

    @JvmStatic
    fun getSwitchLoginErrorGCode(thirdErrorCode: Int): Int {
        // This table follows the auth table's layout shifted by 100: 1 gives -100071, 13 gives
        // -100082 and 999 gives -100087. It has no entries for -1001, -1004, -1011 or 1902, so
        // those inputs reach -100099.
        val ret = when (thirdErrorCode) {
            1 -> -100071
            2 -> -100072
            3 -> -100073
            4 -> -100074
            5 -> -100075
            6 -> -100076
            7 -> -100077
            8 -> -100078
            9 -> -100079
            10 -> -100080
            11 -> -100081
            13 -> -100082
            14 -> -100083
            15 -> -100084
            16 -> -100085
            17 -> -100086
            999 -> -100087
            -12, -13, -14, -15, -1005 -> -100098
            else -> -100099
        }

        Timber.tag("ErrorCodeManager").d("getSwitchLoginErrorGCode -> convert $thirdErrorCode to $ret")
        return ret
    }

    @JvmStatic
    fun combineOriginErrorCodes(errorResult: ErrorResult2?): String {
        if (errorResult == null) {
            return ""
        }

        val jsonObject = JSONObject()
        // Any exception from put yields an empty string, never partial JSON.
        try {
            jsonObject.put("error", errorResult.error)
            jsonObject.put("errorMsg", errorResult.errorMsg)
            jsonObject.put("detailErrorCode", errorResult.mDetailErrorCode)
            jsonObject.put("detailErrorMsg", errorResult.mDetailErrorMsg)
        } catch (e: Exception) {
            return ""
        }
        return jsonObject.toString()
    }

    /**
     * 解析原始错误码 json
     *
     * @param reason 原始错误码 json 字符串
     * @return 解析结果
     */
    @JvmStatic
    fun splitOriginErrorCodes(reason: String?): OriginErrorCodes {
        val ret = OriginErrorCodes()
        // Null or empty input returns all defaults.
        if (reason.isNullOrEmpty()) {
            return ret
        }

        try {
            // Text that is not a JSON object throws here, before any field is set, so every
            // default stays. A parsed object that lacks a key gets the default for that key only.
            val jsonObject = JSONObject(reason)
            ret.error = jsonObject.optInt("error", CODE_SPLIT_FAIL)
            ret.errorMsg = jsonObject.optString("errorMsg", "")
            ret.detailErrorCode = jsonObject.optInt("detailErrorCode", CODE_SPLIT_FAIL)
            ret.detailErrorMsg = jsonObject.optString("detailErrorMsg", "")
        } catch (e: Exception) {
            // 解析失败用默认值
        }
        return ret
    }

    /**
     * 解析后的原始错误码
     */
    data class OriginErrorCodes(
        var error: Int = CODE_SPLIT_FAIL,
        var errorMsg: String = "",
        var detailErrorCode: Int = CODE_SPLIT_FAIL,
        var detailErrorMsg: String = ""
    )
}
