/*
 * Adds an optional AccountCodeData under the JSON key data to BaseResponse's code and message, and
 * toString prints all three.
 */
package app.obladex

import com.bytedance.ttgame.base.BaseResponse
import com.google.gson.annotations.SerializedName

data class AccountCodeResponse(
        @SerializedName("data") var data: AccountCodeData?) : BaseResponse() {

    override fun toString(): String {
        return "AccountCodeResponse(code=$code, message=$message, data=$data)"
    }
}
