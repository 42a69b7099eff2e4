/*
 * @JvmOverloads also gives Java a constructor taking only code and message, in which status
 * defaults to false.
 */
package com.bytedance.ttgame.rocketapi.account

/**
 * Outcome of a cookie switch call, and the switch state.
 */
class CookieResult @JvmOverloads constructor(code: Int, msg: String?, status: Boolean = false) {
    @JvmField
    var code: Int = code

    @JvmField
    var message: String? = msg

    @JvmField
    var status: Boolean = status
}
