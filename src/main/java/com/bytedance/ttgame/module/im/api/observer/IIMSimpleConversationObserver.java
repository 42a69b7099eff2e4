/*
 * The callbacks receive conversation ids, not objects. onConversationListChange passes the id
 * lists from before and after the change, so the observer must compare the two lists itself.
 */
package com.bytedance.ttgame.module.im.api.observer;

import java.util.List;

/**
 * Follows a conversation data source: its list of conversation ids, and changes to one
 * conversation or its members.
 */
public interface IIMSimpleConversationObserver {
    void onConversationListChange(List<String> beforeUpdateConversationIds, List<String> afterUpdateConversationIds);

    void onConversationUpdate(String cid);

    void onMemberUpdate(String cid);
}
