/*
 * Plain public fields; did stays null and code 0 until filled.
 */
package com.bytedance.ttgame.rocketapi.callback;

/**
 * The result of a successful SDK init: the device id it ended with and its code (0).
 */
public class InitResult {
    public String did;
    public int code;
}
