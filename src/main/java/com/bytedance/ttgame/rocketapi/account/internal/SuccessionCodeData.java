/*
 * Pairs a succession id with its code, each read by Gson from the snake_case JSON key of the same
 * name.
 */
package com.bytedance.ttgame.rocketapi.account.internal;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.SerializedName;

@Keep
public class SuccessionCodeData {
    @PrimaryKey @NonNull
    @SerializedName("succession_id")
    public String succession_id;

    @SerializedName("succession_code")
    public String succession_code;
}
