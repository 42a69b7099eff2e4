/*
 * Reports the result of a local-notification request: its id on success, or a failure code and
 * message.
 */
package com.bytedance.ttgame.module.push.api

interface ILocalPushCallback {
    fun onSuccess(pushId: String)
    fun onFail(code: Int, message: String)
}
