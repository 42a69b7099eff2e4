/*
 * A plain holder passed to BroadcastMsgReceiver; messageList holds instances of subclasses of the
 * abstract IMMessage.
 */
package com.bytedance.ttgame.module.im.api.model;

import java.util.List;

/**
 * One page of broadcast messages and the cursor for the next page.
 */
public class IMMsgPageData {
    public String conversationId;
    public long nextCursor;
    public List<IMMessage> messageList;
}
