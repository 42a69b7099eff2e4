/*
 * Carries an account-code result, and toAccountCodeResult passes all four fields unchanged into a
 * new AccountCodeResult.
 */
package com.bytedance.ttgame.sdk.module.account.api;

import androidx.annotation.Keep;

import com.bytedance.ttgame.rocketapi.account.AccountCodeResult;

@Keep
public class TTAccountCodeResult {
    public int code;
    /**
     * Both constructors overwrite this empty default, even when they are given null.
     */
    public String message = "";
    public String accountCode;
    public String password;

    /**
     * Sets accountCode and password to empty strings, not null.
     */
    public TTAccountCodeResult(int code, String message) {
        this(code, message, "", "");
    }

    public TTAccountCodeResult(int code, String message, String accountCode, String password) {
        this.code = code;
        this.message = message;
        this.accountCode = accountCode;
        this.password = password;
    }

    public AccountCodeResult toAccountCodeResult() {
        return new AccountCodeResult(code, message, accountCode, password);
    }
}
