/*
 * Public mutable fields; the empty constructor leaves both null, the other sets the id and then
 * the code.
 */
package com.bytedance.ttgame.sdk.module.account.api;

/**
 * A succession code and its id.
 */
public class TTSuccessionCodeInfo {
    public String succession_id;
    public String succession_code;

    public TTSuccessionCodeInfo() {
    }

    public TTSuccessionCodeInfo(String succession_id, String succession_code) {
        this.succession_id = succession_id;
        this.succession_code = succession_code;
    }
}
