/*
 * Factory for InitResult values.
 */
package com.bytedance.ttgame.channel.utils;

import com.bytedance.ttgame.rocketapi.callback.InitResult;

/**
 * Builds init results.
 */
public class InitResultUtils {

    /** A successful init result (code 0) for the given device id. */
    public static InitResult getSucInitResult(String did) {
        // Only did and code are set; every other field is left as the constructor sets it.
        InitResult result = new InitResult();
        result.did = did;
        result.code = 0;
        return result;
    }
}
