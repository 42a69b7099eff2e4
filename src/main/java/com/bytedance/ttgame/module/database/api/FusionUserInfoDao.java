/*
 * Room DAO with a single query: the fusion_user_info rows for one user id.
 */
package com.bytedance.ttgame.module.database.api;

import androidx.room.Dao;
import androidx.room.Query;

import java.util.List;

/**
 * Room DAO of the fusion_user_info table (token and open id per user id).
 */
@Dao
public interface FusionUserInfoDao {

    /**
     * user_id is the primary key, so the list holds at most one row.
     */
    @Query("select * from fusion_user_info where user_id = :userId")
    List<FusionUserInfoData> getFusionUserInfo(String userId);
}
