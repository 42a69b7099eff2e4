/*
 * Has public fields and no constructor, so uid and role start at 0 and alias starts at null.
 */
package com.bytedance.ttgame.module.im.api.model;

/**
 * A participant of a conversation: user id, role and alias in the conversation.
 */
public class IMMember {
    public long uid;
    public int role;
    public String alias;
}
