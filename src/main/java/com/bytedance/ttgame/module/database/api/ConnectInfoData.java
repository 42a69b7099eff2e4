/*
 * Serializable record of one bound account; ConnectListConverter stores lists of it as JSON.
 */
package com.bytedance.ttgame.module.database.api;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import java.io.Serializable;

/**
 * One account bound to a user (UserInfoData.connect_infos).
 */
@Keep
public class ConnectInfoData implements Serializable, Cloneable {
    public long puid;
    public int user_type;
    public String nickname;
    public String avatar_url;

    /**
     * Object.clone copies the fields shallowly, so the copy shares the same immutable String
     * values.
     */
    @NonNull
    @Override
    public ConnectInfoData clone() throws CloneNotSupportedException {
        return (ConnectInfoData) super.clone();
    }
}
