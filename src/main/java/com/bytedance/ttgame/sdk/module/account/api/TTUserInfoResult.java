/*
 * Mutable holder with public fields and no logic; each flow sets the fields directly on a new
 * instance.
 */
package com.bytedance.ttgame.sdk.module.account.api;

/**
 * Result of an account-layer login, bind or switch: code and message, the user, and the detailed error when one is known.
 */
public class TTUserInfoResult {
    public int code;
    public String message;
    public TTUserInfo data;
    public TTDetailErrorInfo detailErrorInfo;
}
