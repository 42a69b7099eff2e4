/*
 * Carries the code, message, account code and password back from the account-code calls of
 * IAccountService to their ICallback.
 */
package com.bytedance.ttgame.rocketapi.account;

/**
 * Outcome of an account code call: code, message and the account code with its password.
 */
public class AccountCodeResult {
    public int code;
    public String message;
    public String accountCode;
    public String accountPassword;

    public AccountCodeResult(int code, String message) {
        // The short form fills code and password with empty strings, not null, so failure results
        // can be read without a null check.
        this(code, message, "", "");
    }

    public AccountCodeResult(int code, String message, String accountCode, String accountPassword) {
        this.code = code;
        this.message = message;
        this.accountCode = accountCode;
        this.accountPassword = accountPassword;
    }
}
