/*
 * Public-field holder; TTUserInfo copies ConnectInfoData's puid into userId.
 */
package com.bytedance.ttgame.sdk.module.account.api;

/**
 * One third-party account connected to a user.
 */
public class TTBindInfo {
    public int user_type;
    public long userId;
    public String nickname;
    public String avatar_url;
}
