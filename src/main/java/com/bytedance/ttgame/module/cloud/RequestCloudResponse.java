/*
 * JSON body of the cloud config request; data is a RequestCloudData, the same type that the
 * request_cloud table stores.
 */
package com.bytedance.ttgame.module.cloud;

import com.bytedance.ttgame.module.database.api.RequestCloudData;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of the cloud config request; code 0 means success.
 */
public class RequestCloudResponse {
    @SerializedName("code")
    public int code;
    @SerializedName("message")
    public String message;
    @SerializedName("data")
    public RequestCloudData data;
}
