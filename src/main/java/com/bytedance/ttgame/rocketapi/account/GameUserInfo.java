/*
 * Held as LatestUserInfo.gameUserInfo; unlike ExtraData, ids are Strings and linked accounts sit
 * in connect_infos.
 */
package com.bytedance.ttgame.rocketapi.account;

import java.util.List;

/**
 * The user of the latest login, as stored on the device.
 */
public class GameUserInfo {
    public boolean isGuest;
    public int userType;
    public boolean isVerified;
    public String userId;
    public String channel;
    public String channelId;
    public List<ExtraBindData> connect_infos;
    public String conflictUserId;
    public String accountCode;
}
