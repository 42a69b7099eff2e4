/*
 * Immutable failure value handed to FetchMarketingCallback.onFail, holding an int code and a
 * message set once by the constructor.
 */
package com.bytedance.ttgame.module.screenrecord.api;

/**
 * Why a video list request failed.
 */
public class MarketingFetchError {
    private int code;
    private String message;

    public MarketingFetchError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
