/*
 * Gson fills this object from the rating endpoint's JSON. isSuccess is true only when code is 0
 * and message is exactly "success". data may be null.
 */
package app.optional.rating

import com.google.gson.annotations.SerializedName

/**
 * 请求评分 Response 数据
 */
class RatingResponse {

    /**
     * 响应码
     */
    @SerializedName("code")
    private var code = 0

    /**
     * 响应信息
     */
    @SerializedName("message")
    private var message = ""

    @SerializedName("data")
    val data: RatingData? = null

    val isSuccess: Boolean
        get() = code == 0 && "success" == message
}
