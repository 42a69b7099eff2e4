/*
 * Room entity for one fusion_user_info row: a text user id as the key, with its access token and
 * sdk open id.
 */
package com.bytedance.ttgame.module.database.api;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Entity of the fusion_user_info table: the access token and sdk open id kept for a user id.
 */
@Keep
@Entity(tableName = "fusion_user_info")
public class FusionUserInfoData {
    /**
     * Text primary key, unlike the integer user_id of user_info; it must not be null.
     */
    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "user_id")
    public String userId;

    @ColumnInfo(name = "access_token")
    public String accessToken;

    @ColumnInfo(name = "sdk_open_id")
    public String sdkOpenId;
}
