/*
 * Gson maps code, message and data onto this data class; all three are nullable, so a partial
 * reply still parses, and isSuccess is the check to rely on.
 */
package com.bytedance.ttgame.rocketapi.pay

import com.google.gson.annotations.SerializedName

data class RocketGoods(
    @SerializedName("code")
    var code: Int?,

    @SerializedName("message")
    var msg: String?,

    @SerializedName("data")
    var rocketGoods: Data?
) {

    /**
     * 接口返回是否成功
     */
    val isSuccess: Boolean get(){
        // A null code counts as failure; only an explicit 0 means success.
        return code != null && code == 0
    }

    /**
     * Prints rocketGoods through Data's toString, which Data does not override, so it shows only a
     * class name and hash.
     */
    override fun toString(): String {
        return "RocketGoods(code=$code, msg=$msg, rocketGoods=$rocketGoods)"
    }

}
