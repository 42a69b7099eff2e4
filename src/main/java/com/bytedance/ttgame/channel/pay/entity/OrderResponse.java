/*
 * Gson model of the create_order reply. The setters return this, so a local failure can be built
 * in one chain.
 */
package com.bytedance.ttgame.channel.pay.entity;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of create_order: code (0 = ok), message, and the order as base64 JSON in data.
 */
public class OrderResponse {
    @SerializedName("code")
    public int code;
    /**
     * The JSON key is "message", although the field is named msg.
     */
    @SerializedName("message")
    public String msg;
    @SerializedName("data")
    public String data;

    public OrderResponse setCode(int code) {
        this.code = code;
        return this;
    }

    public OrderResponse setMessage(String msg) {
        this.msg = msg;
        return this;
    }

    public boolean isSuccess() {
        return code == 0;
    }
}
