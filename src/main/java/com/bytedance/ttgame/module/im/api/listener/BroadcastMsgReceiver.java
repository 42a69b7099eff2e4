/*
 * A one-method callback that is handed a page of broadcast messages together with its next-page
 * cursor.
 */
package com.bytedance.ttgame.module.im.api.listener;

import com.bytedance.ttgame.module.im.api.model.IMMsgPageData;

/**
 * Receives the new messages of a broadcast conversation.
 */
public interface BroadcastMsgReceiver {
    void onReceiveBroadcastMsg(IMMsgPageData result);
}
