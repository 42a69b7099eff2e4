/*
 * Attached to UserInfoResult as detailErrorInfo; fields that are never set keep Java defaults, 0
 * or null.
 */
package com.bytedance.ttgame.rocketapi.account;

/**
 * The server's error behind a failed login: its code and message and a second-level code and
 * message.
 */
public class DetailErrorInfo {
    public int errorCode;
    public String errorMsg;
    public int detailErrorCode;
    public String detailErrorMsg;
}
