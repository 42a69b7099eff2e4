/*
 * Converts the two SDK account shapes, ExtraData and GameUserInfo, into one GMUserInfo through its
 * chained setters, and returns null for null input. The two overloads differ: the ExtraData path
 * turns ID and login-time values into strings with String.valueOf and also copies cancelLogoff,
 * while the GameUserInfo path passes its ID fields through as they are and leaves cancelLogoff at
 * false.
 */
package com.bytedance.ttgame.module.account.bridge.mapper;

import com.bytedance.ttgame.module.account.bridge.model.GMUserInfo;
import com.bytedance.ttgame.rocketapi.account.ExtraData;
import com.bytedance.ttgame.rocketapi.account.GameUserInfo;

public class GMUserInfoMapper {
    /**
     * Only static methods are used, so the constructor is private to prevent instances.
     */
    private GMUserInfoMapper() {

    }

    public static GMUserInfo transform(ExtraData extraData) {
        if (extraData == null) {
            return null;
        }
        GMUserInfo gmUserInfo = new GMUserInfo();
        // Each setter returns the same GMUserInfo, so one chain fills every field; setConnectInfos
        // rebuilds the bind list and turns an empty list into null.
        gmUserInfo.setGuest(extraData.isGuest())
                .setUserType(extraData.getUserType())
                .setVerified(extraData.isVerified())
                .setUserId(String.valueOf(extraData.getUserId()))
                .setChannel(extraData.getChannel())
                .setChannelId(extraData.getChannelId())
                .setConnectInfos(extraData.getI18nBindData())
                .setConflictUserId(String.valueOf(extraData.getConflictUserId()))
                .setAccountCode(extraData.getAccountCode())
                .setCancelLogoff(extraData.isCancelLogoff())
                .setLoginTime(String.valueOf(extraData.getLoginTime()));
        return gmUserInfo;
    }

    public static GMUserInfo transform(GameUserInfo gameUserInfo) {
        if (gameUserInfo == null) {
            return null;
        }

        GMUserInfo gmUserInfo = new GMUserInfo();
        // cancelLogoff is not in this chain, so it keeps its default false.
        gmUserInfo.setGuest(gameUserInfo.isGuest)
                .setUserType(gameUserInfo.userType)
                .setVerified(gameUserInfo.isVerified)
                .setUserId(gameUserInfo.userId)
                .setChannel(gameUserInfo.channel)
                .setChannelId(gameUserInfo.channelId)
                .setConnectInfos(gameUserInfo.connect_infos)
                .setConflictUserId(gameUserInfo.conflictUserId)
                .setAccountCode(gameUserInfo.accountCode)
                .setLoginTime(String.valueOf(gameUserInfo.loginTime));
        return gmUserInfo;
    }
}
