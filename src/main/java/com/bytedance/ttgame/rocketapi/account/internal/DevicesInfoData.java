/*
 * Gson fills the list from the JSON "devices" array, one DeviceInfoData per element.
 */
package com.bytedance.ttgame.rocketapi.account.internal;

import androidx.annotation.NonNull;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DevicesInfoData {
    @PrimaryKey @NonNull
    @SerializedName("devices")
    public List<DeviceInfoData> devices;
}
