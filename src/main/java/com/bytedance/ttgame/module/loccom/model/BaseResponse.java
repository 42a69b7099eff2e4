/*
 * Gson maps the JSON key data onto locationBean through SerializedName, while code and message map
 * by field name; all three are read through getters.
 */
package com.bytedance.ttgame.module.loccom.model;

import com.google.gson.annotations.SerializedName;

/**
 * The location API's answer: a code, a message and the location.
 */
public class BaseResponse<T> {
    private int code;
    private String message;
    @SerializedName("data")
    private LocationBean locationBean;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public LocationBean getLocationBean() {
        return locationBean;
    }
}
