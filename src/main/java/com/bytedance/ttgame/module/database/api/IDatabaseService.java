/*
 * Module API that sets up the SDK database and hands out the DAOs of its three tables.
 */
package com.bytedance.ttgame.module.database.api;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;

/**
 * The database service: prepares the SDK's Room database and hands out its DAOs.
 */
public interface IDatabaseService extends IModuleApi {

    void init();

    UserInfoDao getUserInfoDao();

    FusionUserInfoDao getFusionUserInfoDao();

    RequestCloudDao requestCloudDao();
}
