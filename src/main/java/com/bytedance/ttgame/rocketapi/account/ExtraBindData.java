/*
 * An item of ExtraData.i18nBindData and of GameUserInfo.connect_infos.
 */
package com.bytedance.ttgame.rocketapi.account;

/**
 * A third-party account linked to the user.
 */
public class ExtraBindData {
    public int user_type;
    public long userId;
    public String avatar_url;
    public String nickname;
}
