/*
 * Holds a conversation id and its user count in public fields that callers set and read directly.
 */
package com.bytedance.ttgame.module.im.api.bridge.model;

/**
 * A broadcast conversation and its user count, as the game sends and receives it.
 */
public class GMIMBroadCastRet {
    public String conversationId;
    public long userCount;
}
