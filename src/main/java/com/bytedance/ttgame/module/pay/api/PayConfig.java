/*
 * @Keep stops code shrinking from removing or renaming the class and field, so Gson can still fill
 * iapKey from "iap_key".
 */
package com.bytedance.ttgame.module.pay.api;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * Pay settings, filled by Gson from the "pay" section of the channel config.
 */
@Keep
public class PayConfig {
    /**
     * Key of the app in the store; init refuses an empty one.
     */
    @SerializedName("iap_key")
    private String iapKey;

    public String getIapKey() {
        return iapKey;
    }
}
