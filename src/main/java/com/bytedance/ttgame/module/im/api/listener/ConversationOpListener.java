/*
 * A single callback that hands over a ConversationOpResult, whose code is 0 on success, together
 * with the affected conversation.
 */
package com.bytedance.ttgame.module.im.api.listener;

import com.bytedance.ttgame.module.im.api.model.ConversationOpResult;
import com.bytedance.ttgame.module.im.api.model.IMConversation;

/**
 * Receives the result of an operation on a conversation and the conversation, if any.
 */
public interface ConversationOpListener {
    void onResult(ConversationOpResult result, IMConversation conversation);
}
