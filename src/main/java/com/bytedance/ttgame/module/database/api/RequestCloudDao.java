/*
 * Room DAO of request_cloud. insert replaces any row with the same id, and both reads return the
 * row with the highest id.
 */
package com.bytedance.ttgame.module.database.api;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

/**
 * Room DAO of the request_cloud table (the cloud config).
 */
@Dao
public interface RequestCloudDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(RequestCloudData data);

    /**
     * Observable form: Room runs the query off the main thread and emits again when the table
     * changes.
     */
    @Query("select * from request_cloud order by id desc limit 0,1")
    LiveData<RequestCloudData> getLast();

    /**
     * Blocking form for callers on a worker thread; it returns null when the table is empty.
     */
    @Query("select * from request_cloud order by id desc limit 0,1")
    RequestCloudData getLastWithThread();
}
