/*
 * A plain holder with public long fields that callers read and set directly.
 */
package com.bytedance.ttgame.module.im.api.model;

/**
 * A blocked user and when the block was made.
 */
public class IMBlockUserInfo {
    public long userId;
    public long createTime;
}
