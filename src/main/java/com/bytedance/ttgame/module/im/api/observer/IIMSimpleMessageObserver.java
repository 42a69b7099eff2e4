/*
 * The callbacks pass ids only: cid is the conversation id and mid is the message uuid.
 * onMessageUpdate reports a single changed message.
 */
package com.bytedance.ttgame.module.im.api.observer;

import java.util.List;

/**
 * Follows the messages of the conversation the user is in.
 */
public interface IIMSimpleMessageObserver {
    void onMessageUpdate(String cid, String mid);

    /**
     * mode is the reason for the change; added and deleted hold message uuids.
     */
    void onMessageListChange(String cid, int mode, List<String> added, List<String> deleted);
}
