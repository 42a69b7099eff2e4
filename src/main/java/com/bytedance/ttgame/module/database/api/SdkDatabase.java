/*
 * Room database holding the request_cloud table and two other entities; Room builds the
 * implementation that provides the three DAOs.
 */
package com.bytedance.ttgame.module.database.api;

import androidx.room.Database;
import androidx.room.RoomDatabase;

@Database(entities = {RequestCloudData.class, UserInfoData.class, FusionUserInfoData.class}, version = 17, exportSchema = false)
public abstract class SdkDatabase extends RoomDatabase {
    public abstract RequestCloudDao requestCloudDao();
    public abstract UserInfoDao loadUserInfoDao();
    public abstract FusionUserInfoDao loadFusionUserInfoDao();
}
