/*
 * Switch-login reporting has a begin event and a boolean check result; a login failure carries the
 * login way, two error codes, messages, log id and login type.
 */
package com.bytedance.ttgame.sdk.module.account.api;

/**
 * Sends account events (switch login, login failure) for other modules.
 */
public interface IAppLogTransfer {
    void sendSwitchLoginBegin();

    void sendSwitchLoginCheckResult(boolean result);

    void sendLoginFail(String loginWay, String errorGCode, int errorCode, String errorMessage,
                       String extraMessage, String logId, String loginType);
}
