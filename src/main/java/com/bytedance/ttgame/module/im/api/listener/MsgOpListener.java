/*
 * A single callback with a MsgOpResult, which holds the code, uuid and send status, and the
 * message that was sent.
 */
package com.bytedance.ttgame.module.im.api.listener;

import com.bytedance.ttgame.module.im.api.model.IMMessage;
import com.bytedance.ttgame.module.im.api.model.MsgOpResult;

/**
 * Receives the result of sending a message and the message, if any.
 */
public interface MsgOpListener {
    void onResult(MsgOpResult result, IMMessage message);
}
