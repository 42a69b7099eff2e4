/*
 * A plain holder of public fields; three string maps hold extension data.
 */
package com.bytedance.ttgame.module.im.api.model;

import java.util.Map;

/**
 * A conversation as the IM client holds it. hasMore tells whether older messages remain to load.
 */
public class IMConversation {
    public String conversationId;
    public long shortId;
    public int inbox;
    public int conversationType;
    public String name;
    public String desc;
    public String icon;
    public String notice;
    public String draft;
    public boolean mute;
    /**
     * localExt, settingExt and coreExt are separate string-to-string maps and start as null until
     * assigned.
     */
    public Map<String, String> localExt;
    public Map<String, String> settingExt;
    public Map<String, String> coreExt;
    /**
     * Because IMMessage is abstract, lastMessage always holds a subclass instance or null.
     */
    public IMMessage lastMessage;
    public boolean hasMore;
}
