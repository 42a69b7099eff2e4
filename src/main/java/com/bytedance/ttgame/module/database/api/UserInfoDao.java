/*
 * Room access to the user_info account history: rows are saved with replace-on-conflict, deleted
 * one at a time, and read with the newest login first.
 */
package com.bytedance.ttgame.module.database.api;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

/**
 * Room DAO of the user_info table (the local account history).
 */
@Dao
public interface UserInfoDao {

    /**
     * With REPLACE, inserting a row whose primary key already exists overwrites that row instead
     * of failing, so saving an account again refreshes its entry.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertUserInfo(UserInfoData infos);

    @Delete
    int deleteAccount(UserInfoData user);

    @Query("select * from user_info order by login_time desc")
    LiveData<List<UserInfoData>> getHistoryAccount();

    /**
     * Same query as getHistoryAccount, but run on the calling thread, which Room rejects on the
     * main thread by default.
     */
    @Query("select * from user_info order by login_time desc")
    List<UserInfoData> getHistoryAccountByThread();
}
