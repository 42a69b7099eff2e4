/*
 * Its only state is the private code, exposed read-only through getCode and 0 by default.
 */
package com.bytedance.ttgame.sdk.module.account.api;

/**
 * EventBus event carrying the result of an activation-code login.
 */
public class SdkUserInfo {
    private int code;

    public int getCode() {
        return code;
    }
}
