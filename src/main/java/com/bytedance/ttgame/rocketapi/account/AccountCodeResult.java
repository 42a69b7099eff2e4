package com.bytedance.ttgame.rocketapi.account;

/**
 * Outcome of an account code call: code, message and the account code with its password.
 */
public class AccountCodeResult {
    public int code;
    public String message;
    public String accountCode;
    public String accountPassword;
}
