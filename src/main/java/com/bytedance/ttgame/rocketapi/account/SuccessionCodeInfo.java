/*
 * Passed to loginNoUIWithSuccessionCode and returned as SuccessionCodeResult.data; the constructor
 * sets both fields, and the snake_case names are what a field-name serializer such as Gson would
 * use as keys.
 */
package com.bytedance.ttgame.rocketapi.account;

/**
 * A succession code and its id, which together move an account to another device.
 */
public class SuccessionCodeInfo {
    public String succession_id;
    public String succession_code;

    public SuccessionCodeInfo(String succession_id, String succession_code) {
        this.succession_id = succession_id;
        this.succession_code = succession_code;
    }
}
