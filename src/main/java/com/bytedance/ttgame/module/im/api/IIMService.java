/*
 * Contract of the IM module: session and connection control, conversation data sources keyed by a
 * returned id, member management, message access within a chat room, broadcast conversations and
 * per-inbox user and block queries. Most operations report through listener objects. Count and
 * position reads return directly. Conversations are addressed by String ids, except in the
 * broadcast send and receive calls, which take a long cid.
 */
package com.bytedance.ttgame.module.im.api;

import android.content.Context;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;
import com.bytedance.ttgame.module.im.api.bridge.model.GMIMConfig;
import com.bytedance.ttgame.module.im.api.listener.BroadcastMsgReceiver;
import com.bytedance.ttgame.module.im.api.listener.ConversationOpListener;
import com.bytedance.ttgame.module.im.api.listener.IMRequestListener;
import com.bytedance.ttgame.module.im.api.listener.MsgOpListener;
import com.bytedance.ttgame.module.im.api.listener.SdkListener;
import com.bytedance.ttgame.module.im.api.listener.TokenListener;
import com.bytedance.ttgame.module.im.api.model.IMBlockListInfo;
import com.bytedance.ttgame.module.im.api.model.IMConversation;
import com.bytedance.ttgame.module.im.api.model.IMConversationUserCount;
import com.bytedance.ttgame.module.im.api.model.IMDetailUserInfo;
import com.bytedance.ttgame.module.im.api.model.IMMember;
import com.bytedance.ttgame.module.im.api.model.IMMessage;
import com.bytedance.ttgame.module.im.api.model.IMMsgPageData;
import com.bytedance.ttgame.module.im.api.model.MsgSendData;
import com.bytedance.ttgame.module.im.api.observer.IIMSimpleConversationObserver;
import com.bytedance.ttgame.module.im.api.observer.IIMSimpleMessageObserver;

import java.util.List;
import java.util.Map;

/**
 * Instant messaging: login, conversations, their members and messages, broadcast conversations
 * and block lists. Conversations are read through data sources made from inboxes.
 */
public interface IIMService extends IModuleApi {

    // Session

    void login(Context context, long uid, String token, IMRequestListener<Long> listener);

    /**
     * Overload without a context or token; like the full form, its listener receives a Long.
     */
    void login(long uid, IMRequestListener<Long> listener);

    void logout();

    void refreshToken(Context context, String token);

    /**
     * Pairs with removeTokenListener, which is given the same listener instance.
     */
    void addTokenListener(TokenListener listener);

    void removeTokenListener(TokenListener listener);

    void addSdkListener(SdkListener listener);

    void removeSdkListener(SdkListener listener);

    void setLogOpen(boolean open);

    void usePPE(boolean open);

    void setConfig(GMIMConfig config);

    /**
     * Takes seconds as a double, so fractional intervals can be given.
     */
    void setPollingIntervalSeconds(double seconds);

    /**
     * Inbox is an int here and in the other calls, but a Long in initWithInboxes.
     */
    void pullNewMessage(int inbox);

    void connectWebSocket();

    void disconnectWebSocket();

    boolean isWebSocketConnected();

    long getCurrentUid();

    // Conversations

    /**
     * Makes a data source over the conversations of the inboxes and returns its id.
     */
    String initWithInboxes(List<Long> inboxes);

    /**
     * Observers are registered against the id from initWithInboxes; unregister them with the same
     * id and observer.
     */
    void registerConversationObserver(String dataSourceId, IIMSimpleConversationObserver observer);

    void unregisterConversationObserver(String dataSourceId, IIMSimpleConversationObserver observer);

    /**
     * Positions passed to getConversationByPosition are read against this count for the same data
     * source id.
     */
    int getConversationCount(String dataSourceId);

    IMConversation getConversationByPosition(String dataSourceId, int position);

    /**
     * A locally known conversation, or null.
     */
    IMConversation getConversation(String cid);

    /**
     * Asynchronous form of getConversation; besides the id, it needs the inbox and the
     * conversation type.
     */
    void getConversationAsync(int inbox, String cid, int conversationType, IMRequestListener<IMConversation> listener);

    void updateConversation(String cid, ConversationOpListener listener);

    /**
     * Participants are uids given as longs, and idempotentId is passed along with the creation
     * request.
     */
    void createConversation(int inbox, int type, List<Long> participants, String idempotentId, Map<String, String> ext, ConversationOpListener listener);

    void deleteConversation(String cid, boolean mode, IMRequestListener<Boolean> listener);

    void clearConversationMsg(String cid, IMRequestListener<Boolean> listener);

    void setConversationName(String cid, String name, Map<String, String> ext, ConversationOpListener listener);

    void setConversationDesc(String cid, String desc, Map<String, String> ext, ConversationOpListener listener);

    void setConversationIcon(String cid, String icon, Map<String, String> ext, ConversationOpListener listener);

    void setConversationNotice(String cid, String notice, Map<String, String> ext, ConversationOpListener listener);

    /**
     * Local, setting and core extensions are three separate maps, each with its own setter;
     * IMMapUtil copies all three to the game.
     */
    void setConversationLocalExt(String cid, Map<String, String> localExt, ConversationOpListener listener);

    void setConversationSettingExt(String cid, Map<String, String> ext, ConversationOpListener listener);

    void setConversationCoreExt(String cid, Map<String, String> ext, ConversationOpListener listener);

    void setConversationMute(String cid, boolean mute, ConversationOpListener listener);

    /**
     * Takes no listener, so it reports no outcome.
     */
    void saveDraft(String cid, String draft);

    // Members

    void joinGroup(int inbox, String cid, Map<String, String> ext, IMRequestListener<IMMember> listener);

    /**
     * Both add and remove report the affected members as a list of IMMember.
     */
    void addMembers(String cid, List<Long> uids, Map<String, String> ext, IMRequestListener<List<IMMember>> listener);

    void removeMembers(String cid, List<Long> uids, Map<String, String> ext, IMRequestListener<List<IMMember>> listener);

    void getConversationMembers(String cid, IMRequestListener<List<IMMember>> listener);

    void leaveConversation(String cid, ConversationOpListener listener);

    void dissolveConversation(String cid, ConversationOpListener listener);

    /**
     * The role is an int code, and the same field appears in the game's member map from IMMapUtil.
     */
    void setMemberRole(String cid, long uid, int role, ConversationOpListener listener);

    void setMemberName(String cid, long uid, String alias, ConversationOpListener listener);

    // Messages

    void enterChatRoom(String cid, int mode, int offset, IIMSimpleMessageObserver observer);

    /**
     * Counterpart of enterChatRoom, taking only the conversation id.
     */
    void exitChatRoom(String cid);

    /**
     * True when message positions count from the newest message.
     */
    boolean isReverseMessageOrder();

    /**
     * The count and the positions used with getMessageByPosition follow isReverseMessageOrder.
     */
    int getMessageCount(String cid);

    IMMessage getMessageByPosition(String cid, int position);

    /**
     * A loaded message of the conversation, or null.
     */
    IMMessage getLoadMessage(String cid, String mid);

    /**
     * Old and new page loads both report only a Boolean; the loaded messages are then read by
     * position.
     */
    void loadOldMessages(String cid, IMRequestListener<Boolean> listener);

    void loadNewMessages(String cid, IMRequestListener<Boolean> listener);

    void markRead(String cid);

    /**
     * This overload names a message and reports through a listener; the one-argument form reports
     * nothing.
     */
    void markRead(String cid, String mid, IMRequestListener<Boolean> listener);

    /**
     * Returns the id of the new message; the outcome goes to the listener.
     */
    String sendMessage(String cid, MsgSendData data, MsgOpListener listener);

    /**
     * Unlike the three-argument form, this one returns no message id; it also takes the inbox and
     * conversation type.
     */
    void sendMessage(int inbox, String cid, int conversationType, MsgSendData data, MsgOpListener listener);

    void resendMessage(String cid, String mid, MsgOpListener listener);

    /**
     * Delete and recall both hand back the affected IMMessage.
     */
    void deleteMessage(String cid, String mid, IMRequestListener<IMMessage> listener);

    void recallMessage(String cid, String mid, IMRequestListener<IMMessage> listener);

    // Broadcast conversations

    void broadcastSendMessage(int inbox, long cid, MsgSendData data, MsgOpListener listener);

    /**
     * Uses a long cid, and pages messages by cursor and limit into IMMsgPageData.
     */
    void broadcastRecvNewMessage(int inbox, long cid, long cursor, long limit, IMRequestListener<IMMsgPageData> listener);

    void setBroadcastReceiveInterval(long interval);

    /**
     * Takes a String cid, unlike the long cid of the broadcast send and receive calls.
     */
    void startReceiveBroadcastMessage(String cid, BroadcastMsgReceiver receiver);

    void stopReceiveBroadcastMessage(String cid, BroadcastMsgReceiver receiver);

    /**
     * The listener gets back a list of the same element type as the input, which IMMapUtil.convert
     * builds from GMIMBroadCastRet.
     */
    void getUserCount(int inbox, List<IMConversationUserCount> conversations, IMRequestListener<List<IMConversationUserCount>> listener);

    // Users

    void fetchUserInfoInInbox(int inbox, long uid, IMRequestListener<IMDetailUserInfo> listener);

    /**
     * The listener receives the uids as a list of longs.
     */
    void modifyUsersBlockList(int inbox, List<Long> uids, boolean toBlockList, boolean blockTypeOne2One, String cid, long shortId, int conversationType, IMRequestListener<List<Long>> listener);

    void fetchUserBlockStatusInInbox(int inbox, long uid, boolean blockTypeOne2One, String cid, long shortId, int conversationType, IMRequestListener<Boolean> listener);

    /**
     * Pages the block list with cursor and limit, using the same scope arguments as
     * modifyUsersBlockList.
     */
    void fetchBlockListUsersInInbox(int inbox, long cursor, int limit, boolean blockTypeOne2One, String cid, long shortId, int conversationType, IMRequestListener<IMBlockListInfo> listener);
}
