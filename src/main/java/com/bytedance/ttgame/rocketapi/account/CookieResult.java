package com.bytedance.ttgame.rocketapi.account;

/**
 * Outcome of a cookie switch call, and the switch state.
 */
public class CookieResult {
    public int code;
    public String message;
    public boolean status;
}
