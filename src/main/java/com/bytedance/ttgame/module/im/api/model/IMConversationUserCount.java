/*
 * Has the same fields as GMIMBroadCastRet: a conversation id and its user count.
 */
package com.bytedance.ttgame.module.im.api.model;

/**
 * The number of users in a broadcast conversation.
 */
public class IMConversationUserCount {
    public String conversationId;
    public long userCount;
}
