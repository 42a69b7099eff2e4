/*
 * Implements IAppLogTransfer by passing each account event call straight to the class imported as
 * dc. It keeps no state and does no checks, and the three methods need no set call order.
 */
package com.bytedance.ttgame.sdk.module.account

import com.bytedance.ttgame.sdk.module.account.api.IAppLogTransfer
import app.obladex.LoginReporter as dc

/**
 * 发送账号相关事件
 */
class AppLogTransferService : IAppLogTransfer {
    override fun sendSwitchLoginBegin() {
        dc.sendSwitchLoginBegin()
    }

    override fun sendSwitchLoginCheckResult(result: Boolean) {
        dc.sendSwitchLoginCheckResult(result)
    }

    /**
     * Every argument is forwarded unchanged, nulls included.
     */
    override fun sendLoginFail(
        loginWay: String?,
        errorGCode: String?,
        errorCode: Int,
        errorMessage: String?,
        extraMessage: String?,
        logId: String?,
        loginType: String?
    ) {
        // Arguments go in the declared order, and several adjacent ones share type String?, so a
        // swapped pair would still compile but report the wrong fields.
        dc.sendLoginFail(
            loginWay,
            errorGCode,
            errorCode,
            errorMessage,
            extraMessage,
            logId,
            loginType
        )
    }
}
