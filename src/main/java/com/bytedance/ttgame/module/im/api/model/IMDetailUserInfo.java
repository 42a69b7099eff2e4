/*
 * A plain holder of user id, nickname and avatar URL, set and read directly.
 */
package com.bytedance.ttgame.module.im.api.model;

/**
 * A user's profile in an inbox.
 */
public class IMDetailUserInfo {
    public long userId;
    public String nickName;
    public String avatarUrl;
}
