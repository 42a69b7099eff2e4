/*
 * Answers createSuccessionCode, querySuccessionCode and changeSuccessionCode; data stays null
 * unless filled.
 */
package com.bytedance.ttgame.rocketapi.account;

/**
 * Outcome of a succession code call: code, message and the code on success.
 */
public class SuccessionCodeResult {
    public int code;
    public String message;
    public SuccessionCodeInfo data;
}
