/*
 * Holds real-name verification state, name, ID number, result code and message.
 */
package com.bytedance.ttgame.sdk.module.account.api;

public class TTRealNameInfo {

    public boolean isVerify;
    public String realName;
    public String identityNumber;
    public int code;
    public String message;
}
