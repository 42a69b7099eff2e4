/*
 * Holds one device entry that Gson fills from JSON keys matching the field names. @Keep keeps
 * those fields from being renamed when the code is shrunk.
 */
package com.bytedance.ttgame.rocketapi.account.internal;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.SerializedName;

@Keep
public class DeviceInfoData {
    /**
     * device_id is marked as the Room primary key and must not be null.
     */
    @PrimaryKey @NonNull
    @SerializedName("device_id")
    public String device_id;

    @SerializedName("is_current")
    public boolean is_current;

    @SerializedName("location")
    public String location;

    @SerializedName("login_time")
    public long login_time;

    @SerializedName("name")
    public String name;
}
