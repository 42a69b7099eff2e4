/*
 * Gson maps snake_case JSON keys such as bind_status onto the camelCase fields describing a
 * visitor's binding.
 */
package com.bytedance.ttgame.rocketapi.account.internal;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class VisitorStatusInfo {
    @SerializedName("bind_status")
    public boolean bindStatus;

    @SerializedName("bind_type")
    public int bindType;

    @SerializedName("bind_user_id")
    public String bindUserId;
}
