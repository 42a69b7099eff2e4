/*
 * Saves and loads the game account of each account user in the fusion_user_info table, and turns a
 * loaded row into a successful login. Saving and loading both run on AsyncTask's shared pool, and
 * loading answers on that pool thread rather than the caller's. successFromLoadLocalData runs on
 * the calling thread. It writes the stored open id and token into the SDK config before building
 * the result, so later reads of the config see the stored account.
 */
package com.bytedance.ttgame.channel.account;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.module.database.api.FusionUserInfoData;
import com.bytedance.ttgame.module.database.api.IDatabaseService;
import com.bytedance.ttgame.rocketapi.account.ExtraData;
import com.bytedance.ttgame.rocketapi.account.UserInfo;
import com.bytedance.ttgame.rocketapi.account.UserInfoResult;
import com.bytedance.ttgame.sdk.module.account.api.TTUserInfo;

import java.util.List;

import app.obladex.LatestLoginInfoManager2;

import sdk.main.SdkDbManager;
import timber.log.Timber;

/**
 * Keeps the game account (open id and access token) of each account user in the fusion_user_info table, so a login on a poor network can finish from it.
 */
public class FusionUserInfoDataManager {
    private static final String TAG = "gsdk_login";

    /**
     * Stores the game account under the current account user id, off the calling thread, and makes it the latest login.
     */
    public static void saveFusionUserInfo(final SdkUserInfo.Data data) {
        if (data == null) {
            return;
        }
        // The user id is read on the calling thread. The row is filed under whoever is current
        // when save is called, even if that changes before the task runs.
        final String userId = String.valueOf(ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getsUserId());
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    ContentValues values = new ContentValues();
                    values.put("user_id", userId);
                    values.put("access_token", data.getAccessToken());
                    values.put("sdk_open_id", data.getSdkOpenId());
                    SdkDbManager.getInstance().getDatabase().getOpenHelper().getWritableDatabase()
                            .insert("fusion_user_info", SQLiteDatabase.CONFLICT_REPLACE, values);
                } catch (Exception e) {
                    // A failed insert is only logged; the latest-login steps below still run.
                    Timber.tag(TAG).e(e);
                }
                // The game login is the latest login now (getLatestUserInfoSync reads both)
                LatestLoginInfoManager2.setGsdkAccountIsLogin(true);
                AccountLoader.updateLatestUserInfo();
            }
        });
    }

    /**
     * Reads the stored game account of an account user off the calling thread; fails with null when none is stored.
     */
    public static void loadFusionUserInfoFromDb(final String userId, final ICallback<FusionUserInfoData> callback) {
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                FusionUserInfoData found = null;
                try {
                    List<FusionUserInfoData> list = ModuleManager.INSTANCE.getService(IDatabaseService.class)
                            .getFusionUserInfoDao().getFusionUserInfo(userId);
                    if (list != null && !list.isEmpty()) {
                        // Only the first row is used when several match.
                        found = list.get(0);
                    }
                } catch (Exception e) {
                    Timber.tag(TAG).e(e);
                }
                if (found != null) {
                    callback.onSuccess(found);
                } else {
                    // A null error covers both cases: no stored row, or a failed read.
                    callback.onFailed(null);
                }
            }
        });
    }

    /**
     * Makes the stored game account the current one and builds the login result for the account user.
     */
    public static UserInfoResult successFromLoadLocalData(FusionUserInfoData data, TTUserInfo user) {
        IGameSdkConfigService config = ModuleManager.INSTANCE.getService(IGameSdkConfigService.class);
        config.setUniqueId(data.sdkOpenId);
        config.setAccessToken(data.accessToken);
        ExtraData extraData = new ExtraData();
        extraData.setUserId(user.getUserId());
        extraData.setUserType(user.getUserType());
        // User type 1 is marked as a guest; every other type is not.
        extraData.setGuest(1 == user.getUserType());
        extraData.setNickname(user.getNickname());
        extraData.setAvatarUrl(user.getAvatarUrl());
        extraData.setToken(user.getToken());
        extraData.setVerified(user.isVerified());
        UserInfo userInfo = new UserInfo();
        // The login token is the stored game access token, while ExtraData carries the account
        // user's own token.
        userInfo.setToken(data.accessToken);
        userInfo.setExtraData(extraData);
        UserInfoResult result = new UserInfoResult();
        // There is no failure path: a null data or user throws NullPointerException before this
        // point.
        result.code = 0;
        result.message = "success";
        result.data = userInfo;
        return result;
    }
}
