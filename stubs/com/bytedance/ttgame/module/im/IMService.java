// Stand-in for the IM client library (the maker's, not part of this project), over the IM server stand-in ImServer:
// it keeps the session and its WebSocket state, the conversations the user sees, the message window of each
// conversation entered, drafts and local extensions, data sources over inboxes and the observers, listeners and
// broadcast receivers the bridge module registers, and tells them of each change. Requests answer on the main
// thread; with the WebSocket down, changes come by pull (pullNewMessage, or polling at the interval set).
package com.bytedance.ttgame.module.im;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import com.bytedance.ttgame.module.im.ImServer.ImException;
import com.bytedance.ttgame.module.im.ImServer.Msg;
import com.bytedance.ttgame.module.im.api.IIMService;
import com.bytedance.ttgame.module.im.api.bridge.IMMapUtil;
import com.bytedance.ttgame.module.im.api.bridge.model.GMIMConfig;
import com.bytedance.ttgame.module.im.api.listener.BroadcastMsgReceiver;
import com.bytedance.ttgame.module.im.api.listener.ConversationOpListener;
import com.bytedance.ttgame.module.im.api.listener.IMRequestListener;
import com.bytedance.ttgame.module.im.api.listener.MediaMsgUploadListener;
import com.bytedance.ttgame.module.im.api.listener.MsgOpListener;
import com.bytedance.ttgame.module.im.api.listener.SdkListener;
import com.bytedance.ttgame.module.im.api.listener.TokenListener;
import com.bytedance.ttgame.module.im.api.model.ConversationOpResult;
import com.bytedance.ttgame.module.im.api.model.IMBlockListInfo;
import com.bytedance.ttgame.module.im.api.model.IMBlockUserInfo;
import com.bytedance.ttgame.module.im.api.model.IMConversation;
import com.bytedance.ttgame.module.im.api.model.IMConversationUserCount;
import com.bytedance.ttgame.module.im.api.model.IMDetailUserInfo;
import com.bytedance.ttgame.module.im.api.model.IMErrorInfo;
import com.bytedance.ttgame.module.im.api.model.IMMember;
import com.bytedance.ttgame.module.im.api.model.IMMessage;
import com.bytedance.ttgame.module.im.api.model.IMMsgPageData;
import com.bytedance.ttgame.module.im.api.model.MsgImgData;
import com.bytedance.ttgame.module.im.api.model.MsgOpResult;
import com.bytedance.ttgame.module.im.api.model.MsgSendData;
import com.bytedance.ttgame.module.im.api.observer.IIMSimpleConversationObserver;
import com.bytedance.ttgame.module.im.api.observer.IIMSimpleMessageObserver;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class IMService implements IIMService, ImServer.Session {
    private static final String TAG = "IMService";
    /** Messages loaded at once when entering a conversation or loading older ones. */
    private static final int PAGE = 20;
    /** Reasons of a message list change: entered, newer messages, messages gone, older messages loaded. */
    static final int REASON_ENTER = 0, REASON_NEWER = 1, REASON_REMOVED = 2, REASON_OLDER = 3;
    /** Send results: sent, refused (upload failures are the bridge's 2 and 4). */
    static final int SEND_OK = 0, SEND_REFUSED = 1;
    /** The image of a message could not be uploaded (resend). */
    static final int UPLOAD_FAILED = -1010;

    private interface Call<T> {
        T run() throws ImException;
    }

    private interface Op {
        void run() throws ImException;
    }

    private static final class DataSource {
        final Set<Integer> inboxes;
        List<String> ids = new ArrayList<>();
        final Set<IIMSimpleConversationObserver> observers = new LinkedHashSet<>();

        DataSource(Set<Integer> inboxes) {
            this.inboxes = inboxes;
        }
    }

    /** The loaded messages of a conversation, oldest first, and the seq range loaded from the server. */
    private static final class Window {
        final List<Msg> messages = new ArrayList<>();
        long oldestSeq, newestSeq;
        IIMSimpleMessageObserver observer;
    }

    private static final class Receiving {
        final Set<BroadcastMsgReceiver> receivers = new LinkedHashSet<>();
        long cursor, lastDelivery = Long.MIN_VALUE / 2;
        boolean scheduled;
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Set<TokenListener> tokenListeners = new LinkedHashSet<>();
    private final Set<SdkListener> sdkListeners = new LinkedHashSet<>();
    private final Map<String, DataSource> dataSources = new LinkedHashMap<>();
    /** The server's view of each conversation the user sees. */
    private final Map<String, ImServer.View> conversations = new HashMap<>();
    private final Map<String, String> drafts = new HashMap<>();
    private final Map<String, Map<String, String>> localExts = new HashMap<>();
    /** Conversations deleted on this device only, with their last seq then: they come back with a newer message. */
    private final Map<String, Long> deletedHere = new HashMap<>();
    private final Map<String, Window> windows = new HashMap<>();
    /** Every message loaded or sent, by uuid. */
    private final Map<String, Msg> loaded = new HashMap<>();
    private final Map<Long, Receiving> receiving = new HashMap<>();
    private final Runnable poll = () -> {
        pull(null);
        schedulePoll();
    };
    private ImServer server;
    private long uid;
    private boolean ppe, logOpen, wsConnected;
    private GMIMConfig config;
    private double pollSeconds;
    private long broadcastInterval = 1000;
    /** Messages composed here so far: a message's uuid is its sender and this number. */
    private long composed;

    // Session

    @Override
    public void login(Context context, long uid, String token, IMRequestListener<Long> listener) {
        main.post(() -> start(uid, token == null ? "" : token, listener));
    }

    @Override
    public void login(long uid, IMRequestListener<Long> listener) {
        main.post(() -> start(uid, null, listener));
    }

    private void start(long newUid, String token, IMRequestListener<Long> listener) {
        ImServer target = ImServer.of(ppe);
        try {
            target.login(newUid, token, this);
        } catch (ImException e) {
            if (e.code == ImServer.TOKEN_INVALID) {
                tellTokenInvalid();
            }
            listener.onFailure(error(e));
            return;
        }
        if (uid != 0 && (uid != newUid || server != target)) {
            endSession();
        }
        server = target;
        uid = newUid;
        wsConnected = true;
        log("login " + uid + (ppe ? " (PPE)" : "") + ", config " + IMMapUtil.toJson(config));
        listener.onSuccess(newUid);
        Set<Integer> inboxes = new TreeSet<>();
        for (DataSource ds : dataSources.values()) {
            inboxes.addAll(ds.inboxes);
        }
        for (String cid : server.conversationIds(uid, null)) {
            sync(cid);
            ImServer.View v = server.view(uid, cid);
            inboxes.add(v.conversation.inbox);
        }
        for (Map.Entry<Long, Receiving> entry : receiving.entrySet()) {
            try {
                entry.getValue().cursor = server.listen(uid, entry.getKey(), true);
            } catch (ImException e) {
                log("listen " + entry.getKey() + ": " + e.getMessage());
            }
        }
        for (Integer inbox : inboxes) {
            for (SdkListener l : new ArrayList<>(sdkListeners)) {
                l.onInboxInitMessageEnd(inbox);
            }
        }
        for (SdkListener l : new ArrayList<>(sdkListeners)) {
            l.onInitMessageEnd();
        }
    }

    /** Drops what the user's session holds; registered observers and broadcast receivers stay for the next user. */
    private void endSession() {
        server.logout(uid);
        uid = 0;
        wsConnected = false;
        main.removeCallbacks(poll);
        conversations.clear();
        drafts.clear();
        localExts.clear();
        deletedHere.clear();
        windows.clear();
        loaded.clear();
        refreshDataSources();
    }

    @Override
    public void logout() {
        if (uid != 0) {
            endSession();
        }
        dataSources.clear();
        receiving.clear();
    }

    @Override
    public void refreshToken(Context context, String token) {
        main.post(() -> {
            try {
                requireLogin();
                server.refreshToken(uid, token);
            } catch (ImException e) {
                log("refreshToken: " + e.getMessage());
                if (e.code == ImServer.TOKEN_INVALID) {
                    tellTokenInvalid();
                }
            }
        });
    }

    private void tellTokenInvalid() {
        for (TokenListener l : new ArrayList<>(tokenListeners)) {
            l.onTokenInvalid();
        }
    }

    @Override
    public void addTokenListener(TokenListener listener) {
        tokenListeners.add(listener);
    }

    @Override
    public void removeTokenListener(TokenListener listener) {
        tokenListeners.remove(listener);
    }

    @Override
    public void addSdkListener(SdkListener listener) {
        sdkListeners.add(listener);
    }

    @Override
    public void removeSdkListener(SdkListener listener) {
        sdkListeners.remove(listener);
    }

    @Override
    public void setLogOpen(boolean open) {
        logOpen = open;
    }

    /** The PPE server serves the next login. */
    @Override
    public void usePPE(boolean open) {
        ppe = open;
    }

    @Override
    public void setConfig(GMIMConfig config) {
        this.config = config;
    }

    @Override
    public void setPollingIntervalSeconds(double seconds) {
        pollSeconds = seconds;
        schedulePoll();
    }

    private void schedulePoll() {
        main.removeCallbacks(poll);
        if (uid != 0 && !wsConnected && pollSeconds > 0) {
            main.postDelayed(poll, (long) (pollSeconds * 1000));
        }
    }

    @Override
    public void pullNewMessage(int inbox) {
        main.post(() -> pull(inbox));
    }

    /** Brings the conversations of the inbox (null: all) up to the server's state. */
    private void pull(Integer inbox) {
        if (uid == 0) {
            return;
        }
        Set<String> ids = new LinkedHashSet<>(server.conversationIds(uid, inbox));
        for (ImServer.View v : conversations.values()) {
            if (inbox == null || v.conversation.inbox == inbox) {
                ids.add(v.conversation.conversationId);
            }
        }
        for (String cid : ids) {
            sync(cid);
        }
    }

    @Override
    public void connectWebSocket() {
        if (uid != 0 && !wsConnected) {
            wsConnected = true;
            main.removeCallbacks(poll);
            main.post(() -> pull(null));
        }
    }

    @Override
    public void disconnectWebSocket() {
        wsConnected = false;
        schedulePoll();
    }

    @Override
    public boolean isWebSocketConnected() {
        return wsConnected;
    }

    @Override
    public long getCurrentUid() {
        return uid;
    }

    /** The server's push over the WebSocket. */
    @Override
    public void conversationChanged(String cid) {
        main.post(() -> {
            if (wsConnected) {
                sync(cid);
            }
        });
    }

    // Conversations

    @Override
    public String initWithInboxes(List<Long> inboxes) {
        if (inboxes == null || inboxes.isEmpty()) {
            return null;
        }
        Set<Integer> set = new TreeSet<>();
        for (Long inbox : inboxes) {
            if (inbox != null) {
                set.add(inbox.intValue());
            }
        }
        String id = "inboxes:" + set.toString().replaceAll("[\\[\\] ]", "");
        DataSource ds = dataSources.get(id);
        if (ds == null) {
            ds = new DataSource(set);
            ds.ids = idsOf(ds);
            dataSources.put(id, ds);
        }
        return id;
    }

    @Override
    public void registerConversationObserver(String dataSourceId, IIMSimpleConversationObserver observer) {
        DataSource ds = dataSources.get(dataSourceId);
        if (ds != null && observer != null) {
            ds.observers.add(observer);
        }
    }

    @Override
    public void unregisterConversationObserver(String dataSourceId, IIMSimpleConversationObserver observer) {
        DataSource ds = dataSources.get(dataSourceId);
        if (ds != null) {
            ds.observers.remove(observer);
        }
    }

    @Override
    public int getConversationCount(String dataSourceId) {
        DataSource ds = dataSources.get(dataSourceId);
        return ds == null ? 0 : ds.ids.size();
    }

    @Override
    public IMConversation getConversationByPosition(String dataSourceId, int position) {
        DataSource ds = dataSources.get(dataSourceId);
        return ds == null || position < 0 || position >= ds.ids.size() ? null : getConversation(ds.ids.get(position));
    }

    @Override
    public IMConversation getConversation(String cid) {
        ImServer.View v = cid == null ? null : conversations.get(cid);
        return v == null ? null : v.conversation;
    }

    @Override
    public void getConversationAsync(int inbox, String cid, int conversationType,
                                     IMRequestListener<IMConversation> listener) {
        request(listener, () -> {
            sync(cid);
            IMConversation c = getConversation(cid);
            if (c == null || c.inbox != inbox || c.conversationType != conversationType) {
                throw new ImException(ImServer.CONVERSATION_NOT_FOUND, "conversation not found");
            }
            return c;
        });
    }

    @Override
    public void updateConversation(String cid, ConversationOpListener listener) {
        operate(cid, listener, () -> {
            if (server.view(uid, cid) == null) {
                throw new ImException(ImServer.CONVERSATION_NOT_FOUND, "conversation not found");
            }
        });
    }

    @Override
    public void createConversation(int inbox, int type, List<Long> participants, String idempotentId,
                                   Map<String, String> ext, ConversationOpListener listener) {
        main.post(() -> {
            String cid = null;
            ImException failure = null;
            try {
                requireLogin();
                cid = server.create(uid, inbox, type, participants, idempotentId, ext);
                deletedHere.remove(cid);
                sync(cid);
            } catch (ImException e) {
                failure = e;
            }
            listener.onResult(opResult(failure), cid == null ? null : getConversation(cid));
        });
    }

    /** mode true: deleted on this device only; false: for the user on the server. Its messages go too. */
    @Override
    public void deleteConversation(String cid, boolean mode, IMRequestListener<Boolean> listener) {
        request(listener, () -> {
            if (mode) {
                ImServer.View v = server.view(uid, cid);
                if (v == null) {
                    throw new ImException(ImServer.CONVERSATION_NOT_FOUND, "conversation not found");
                }
                deletedHere.put(cid, v.lastSeq);
            } else {
                server.hide(uid, cid);
            }
            sync(cid);
            return true;
        });
    }

    @Override
    public void clearConversationMsg(String cid, IMRequestListener<Boolean> listener) {
        request(listener, () -> {
            server.clearMessages(uid, cid);
            sync(cid);
            return true;
        });
    }

    @Override
    public void setConversationName(String cid, String name, Map<String, String> ext, ConversationOpListener listener) {
        operate(cid, listener, () -> server.setInfo(uid, cid, ImServer.NAME, name));
    }

    @Override
    public void setConversationDesc(String cid, String desc, Map<String, String> ext, ConversationOpListener listener) {
        operate(cid, listener, () -> server.setInfo(uid, cid, ImServer.DESC, desc));
    }

    @Override
    public void setConversationIcon(String cid, String icon, Map<String, String> ext, ConversationOpListener listener) {
        operate(cid, listener, () -> server.setInfo(uid, cid, ImServer.ICON, icon));
    }

    @Override
    public void setConversationNotice(String cid, String notice, Map<String, String> ext,
                                      ConversationOpListener listener) {
        operate(cid, listener, () -> server.setInfo(uid, cid, ImServer.NOTICE, notice));
    }

    /** Kept on this device and merged into the conversation's local extension. */
    @Override
    public void setConversationLocalExt(String cid, Map<String, String> localExt, ConversationOpListener listener) {
        operate(cid, listener, () -> {
            if (getConversation(cid) == null) {
                throw new ImException(ImServer.CONVERSATION_NOT_FOUND, "conversation not found");
            }
            Map<String, String> ext = localExts.computeIfAbsent(cid, k -> new HashMap<>());
            if (localExt != null) {
                ext.putAll(localExt);
            }
            tellConversation(cid, false);
        });
    }

    @Override
    public void setConversationSettingExt(String cid, Map<String, String> ext, ConversationOpListener listener) {
        operate(cid, listener, () -> server.putSettingExt(uid, cid, ext));
    }

    @Override
    public void setConversationCoreExt(String cid, Map<String, String> ext, ConversationOpListener listener) {
        operate(cid, listener, () -> server.putCoreExt(uid, cid, ext));
    }

    @Override
    public void setConversationMute(String cid, boolean mute, ConversationOpListener listener) {
        operate(cid, listener, () -> server.setMute(uid, cid, mute));
    }

    @Override
    public void saveDraft(String cid, String draft) {
        if (cid == null) {
            return;
        }
        drafts.put(cid, draft);
        IMConversation c = getConversation(cid);
        if (c != null) {
            c.draft = draft;
            tellConversation(cid, false);
        }
    }

    // Members

    @Override
    public void joinGroup(int inbox, String cid, Map<String, String> ext, IMRequestListener<IMMember> listener) {
        request(listener, () -> {
            IMMember me = server.join(uid, inbox, cid);
            deletedHere.remove(cid);
            sync(cid);
            return me;
        });
    }

    @Override
    public void addMembers(String cid, List<Long> uids, Map<String, String> ext,
                           IMRequestListener<List<IMMember>> listener) {
        request(listener, () -> {
            List<IMMember> added = server.addMembers(uid, cid, uids);
            sync(cid);
            return added;
        });
    }

    @Override
    public void removeMembers(String cid, List<Long> uids, Map<String, String> ext,
                              IMRequestListener<List<IMMember>> listener) {
        request(listener, () -> {
            List<IMMember> removed = server.removeMembers(uid, cid, uids);
            sync(cid);
            return removed;
        });
    }

    @Override
    public void getConversationMembers(String cid, IMRequestListener<List<IMMember>> listener) {
        request(listener, () -> server.members(uid, cid));
    }

    @Override
    public void leaveConversation(String cid, ConversationOpListener listener) {
        operate(cid, listener, () -> server.leave(uid, cid));
    }

    @Override
    public void dissolveConversation(String cid, ConversationOpListener listener) {
        operate(cid, listener, () -> server.dissolve(uid, cid));
    }

    @Override
    public void setMemberRole(String cid, long uid, int role, ConversationOpListener listener) {
        operate(cid, listener, () -> server.setRole(this.uid, cid, uid, role));
    }

    @Override
    public void setMemberName(String cid, long uid, String alias, ConversationOpListener listener) {
        operate(cid, listener, () -> server.setAlias(this.uid, cid, uid, alias));
    }

    // Messages

    /**
     * Loads the conversation's messages for its observer. mode 0: the newest page; mode 1: from the first unread
     * message on. offset: that many older messages more.
     */
    @Override
    public void enterChatRoom(String cid, int mode, int offset, IIMSimpleMessageObserver observer) {
        main.post(() -> {
            try {
                requireLogin();
                List<Msg> all = server.messages(uid, cid);
                ImServer.View v = server.view(uid, cid);
                if (v == null) {
                    throw new ImException(ImServer.CONVERSATION_NOT_FOUND, "conversation not found");
                }
                int start = all.size() - PAGE;
                if (mode == 1) {
                    start = 0;
                    while (start < all.size() && all.get(start).seq <= v.readSeq) {
                        start++;
                    }
                }
                start = Math.max(0, start - Math.max(0, offset));
                Window w = new Window();
                w.observer = observer;
                w.newestSeq = v.lastSeq;
                w.oldestSeq = v.lastSeq + 1;
                List<String> ids = new ArrayList<>();
                for (Msg m : all.subList(start, all.size())) {
                    w.messages.add(m);
                    loaded.put(m.uuid, m);
                    ids.add(m.uuid);
                    w.oldestSeq = Math.min(w.oldestSeq, m.seq);
                }
                windows.put(cid, w);
                sync(cid);
                observer.onMessageListChange(cid, REASON_ENTER, ids, new ArrayList<>());
            } catch (ImException e) {
                log("enterChatRoom " + cid + ": " + e.getMessage());
            }
        });
    }

    @Override
    public void exitChatRoom(String cid) {
        windows.remove(cid);
    }

    /** Positions count from the oldest loaded message. */
    @Override
    public boolean isReverseMessageOrder() {
        return false;
    }

    @Override
    public int getMessageCount(String cid) {
        Window w = cid == null ? null : windows.get(cid);
        return w == null ? 0 : w.messages.size();
    }

    @Override
    public IMMessage getMessageByPosition(String cid, int position) {
        Window w = cid == null ? null : windows.get(cid);
        return w == null || position < 0 || position >= w.messages.size() ? null : w.messages.get(position);
    }

    @Override
    public IMMessage getLoadMessage(String cid, String mid) {
        Msg m = mid == null ? null : loaded.get(mid);
        return m != null && m.conversationId.equals(cid) ? m : null;
    }

    /** Loads the page before the oldest loaded message; answers whether older ones remain. */
    @Override
    public void loadOldMessages(String cid, IMRequestListener<Boolean> listener) {
        request(listener, () -> {
            List<Msg> all = server.messages(uid, cid);
            Window w = windows.get(cid);
            if (w == null) {
                w = new Window();
                w.newestSeq = all.isEmpty() ? 0 : all.get(all.size() - 1).seq;
                w.oldestSeq = w.newestSeq + 1;
                windows.put(cid, w);
            }
            List<Msg> older = new ArrayList<>();
            for (Msg m : all) {
                if (m.seq < w.oldestSeq) {
                    older.add(m);
                }
            }
            older = new ArrayList<>(older.subList(Math.max(0, older.size() - PAGE), older.size()));
            List<String> ids = new ArrayList<>();
            for (Msg m : older) {
                loaded.put(m.uuid, m);
                ids.add(m.uuid);
            }
            w.messages.addAll(0, older);
            if (!older.isEmpty()) {
                w.oldestSeq = older.get(0).seq;
            }
            sync(cid);
            if (w.observer != null && !ids.isEmpty()) {
                w.observer.onMessageListChange(cid, REASON_OLDER, ids, new ArrayList<>());
            }
            return getConversation(cid) != null && getConversation(cid).hasMore;
        });
    }

    /** Brings the newer messages of the conversation in; answers whether it is known. */
    @Override
    public void loadNewMessages(String cid, IMRequestListener<Boolean> listener) {
        request(listener, () -> {
            server.messages(uid, cid);
            sync(cid);
            return getConversation(cid) != null;
        });
    }

    @Override
    public void markRead(String cid) {
        main.post(() -> {
            try {
                requireLogin();
                server.markRead(uid, cid, null);
                sync(cid);
            } catch (ImException e) {
                log("markRead " + cid + ": " + e.getMessage());
            }
        });
    }

    @Override
    public void markRead(String cid, String mid, IMRequestListener<Boolean> listener) {
        request(listener, () -> {
            server.markRead(uid, cid, mid);
            sync(cid);
            return true;
        });
    }

    @Override
    public String sendMessage(String cid, MsgSendData data, MsgOpListener listener) {
        if (uid == 0) {
            main.post(() -> listener.onResult(sendResult(ImServer.NOT_LOGGED_IN, null, "not logged in"), null));
            return null;
        }
        Msg m = compose(cid, data);
        loaded.put(m.uuid, m);
        Window w = windows.get(cid);
        if (w != null) {
            w.messages.add(m);
            if (w.observer != null) {
                w.observer.onMessageListChange(cid, REASON_NEWER, listOf(m.uuid), new ArrayList<>());
            }
        }
        main.post(() -> deliver(m, data.skipRealSend, data.uploadListener, listener));
        return m.uuid;
    }

    @Override
    public void sendMessage(int inbox, String cid, int conversationType, MsgSendData data, MsgOpListener listener) {
        sendMessage(cid, data, listener);
    }

    @Override
    public void resendMessage(String cid, String mid, MsgOpListener listener) {
        main.post(() -> {
            Msg m = (Msg) getLoadMessage(cid, mid);
            if (m == null) {
                listener.onResult(sendResult(ImServer.MESSAGE_NOT_FOUND, mid, "message not found"), null);
            } else if (m.msgStatus == ImServer.SENT) {
                listener.onResult(sendResult(0, mid, ""), m);
            } else {
                deliver(status(m, ImServer.SENDING), false, null, listener);
            }
        });
    }

    /**
     * Uploads the image if not done, then sends; the message's status follows. An upload failure goes to the
     * upload listener, or without one to the send listener.
     */
    private void deliver(Msg m, boolean skipRealSend, MediaMsgUploadListener uploads, MsgOpListener listener) {
        if (skipRealSend) {
            listener.onResult(sendResult(0, m.uuid, ""), status(m, ImServer.SENT));
            return;
        }
        if (m.img != null && m.img.originUrl == null && !upload(m, uploads)) {
            Msg failed = status(m, ImServer.FAILED);
            if (uploads == null) {
                listener.onResult(sendResult(UPLOAD_FAILED, m.uuid, "upload failed"), failed);
            }
            return;
        }
        try {
            requireLogin();
            Msg sent = server.send(uid, m.conversationId, m);
            replace(sent);
            sync(m.conversationId);
            listener.onResult(sendResult(0, sent.uuid, ""), sent);
        } catch (ImException e) {
            log("send " + m.uuid + ": " + e.getMessage());
            listener.onResult(sendResult(e.code, m.uuid, e.getMessage()), status(m, ImServer.FAILED));
        }
    }

    /** Gets an upload slot for the image file and uploads it; its URLs are then the server's copy. */
    private boolean upload(Msg m, MediaMsgUploadListener listener) {
        File file = new File(m.img.localPath == null ? "" : m.img.localPath);
        try {
            requireLogin();
            server.uploadSlot(uid, file.length());
        } catch (ImException e) {
            log("upload slot " + m.uuid + ": " + e.getMessage());
            if (listener != null) {
                listener.onGetUrlFail(m.uuid, true);
            }
            return false;
        }
        if (listener != null) {
            listener.onGetUrlSuccess(m.uuid, true);
            listener.onUploadProgress(m.uuid);
        }
        try {
            String url = server.upload(file);
            m.img.originUrl = url;
            m.img.previewUrl = url;
            m.img.thumbUrl = url;
        } catch (IOException e) {
            log("upload " + m.uuid + ": " + e);
            if (listener != null) {
                listener.onUploadFail(m.uuid, true);
            }
            return false;
        }
        if (listener != null) {
            listener.onUploadSuccess(m.uuid, true);
        }
        return true;
    }

    @Override
    public void deleteMessage(String cid, String mid, IMRequestListener<IMMessage> listener) {
        request(listener, () -> {
            Msg m = (Msg) getLoadMessage(cid, mid);
            if (m != null && m.seq == 0) {
                Window w = windows.get(cid);
                if (w != null && w.messages.remove(m) && w.observer != null) {
                    w.observer.onMessageListChange(cid, REASON_REMOVED, new ArrayList<>(), listOf(mid));
                }
            } else {
                m = server.delete(uid, cid, mid);
                sync(cid);
            }
            loaded.remove(mid);
            return m;
        });
    }

    @Override
    public void recallMessage(String cid, String mid, IMRequestListener<IMMessage> listener) {
        request(listener, () -> {
            Msg m = server.recall(uid, cid, mid);
            replace(m);
            sync(cid);
            return m;
        });
    }

    // Broadcast conversations

    @Override
    public void broadcastSendMessage(int inbox, long cid, MsgSendData data, MsgOpListener listener) {
        main.post(() -> {
            Msg m = compose(String.valueOf(cid), data);
            if (m.img != null && !upload(m, data.uploadListener)) {
                return;
            }
            try {
                requireLogin();
                Msg sent = server.broadcastSend(uid, cid, m);
                listener.onResult(sendResult(0, sent.uuid, ""), sent);
            } catch (ImException e) {
                m.msgStatus = ImServer.FAILED;
                listener.onResult(sendResult(e.code, m.uuid, e.getMessage()), m);
            }
        });
    }

    @Override
    public void broadcastRecvNewMessage(int inbox, long cid, long cursor, long limit,
                                        IMRequestListener<IMMsgPageData> listener) {
        request(listener, () -> page(cid, cursor, server.broadcastMessages(uid, cid, cursor, limit)));
    }

    /** The least time in ms between two deliveries to a receiver. */
    @Override
    public void setBroadcastReceiveInterval(long interval) {
        broadcastInterval = Math.max(0, interval);
    }

    /** Joins the broadcast's audience; its receivers get each message sent from then on. */
    @Override
    public void startReceiveBroadcastMessage(String cid, BroadcastMsgReceiver receiver) {
        main.post(() -> {
            try {
                requireLogin();
                long id = Long.parseLong(cid);
                Receiving r = receiving.get(id);
                if (r == null) {
                    r = new Receiving();
                    r.cursor = server.listen(uid, id, true);
                    receiving.put(id, r);
                }
                r.receivers.add(receiver);
            } catch (ImException | NumberFormatException e) {
                log("startReceiveBroadcastMessage " + cid + ": " + e.getMessage());
            }
        });
    }

    @Override
    public void stopReceiveBroadcastMessage(String cid, BroadcastMsgReceiver receiver) {
        main.post(() -> {
            try {
                long id = Long.parseLong(cid);
                Receiving r = receiving.get(id);
                if (r != null && r.receivers.remove(receiver) && r.receivers.isEmpty()) {
                    receiving.remove(id);
                    server.listen(uid, id, false);
                }
            } catch (ImException | NumberFormatException e) {
                log("stopReceiveBroadcastMessage " + cid + ": " + e.getMessage());
            }
        });
    }

    @Override
    public void broadcastReceived(long cid) {
        main.post(() -> deliverBroadcast(cid));
    }

    /** Hands the new messages to the receivers, at most once per interval. */
    private void deliverBroadcast(long cid) {
        Receiving r = receiving.get(cid);
        if (r == null || r.scheduled || uid == 0) {
            return;
        }
        long wait = r.lastDelivery + broadcastInterval - SystemClock.uptimeMillis();
        if (wait > 0) {
            r.scheduled = true;
            main.postDelayed(() -> {
                r.scheduled = false;
                deliverBroadcast(cid);
            }, wait);
            return;
        }
        try {
            List<Msg> messages = server.broadcastMessages(uid, cid, r.cursor, Long.MAX_VALUE);
            if (messages.isEmpty()) {
                return;
            }
            IMMsgPageData page = page(cid, r.cursor, messages);
            r.cursor = page.nextCursor;
            r.lastDelivery = SystemClock.uptimeMillis();
            for (BroadcastMsgReceiver receiver : new ArrayList<>(r.receivers)) {
                receiver.onReceiveBroadcastMsg(page);
            }
        } catch (ImException e) {
            log("broadcast " + cid + ": " + e.getMessage());
        }
    }

    /** The size of each broadcast conversation's audience. */
    @Override
    public void getUserCount(int inbox, List<IMConversationUserCount> conversations,
                             IMRequestListener<List<IMConversationUserCount>> listener) {
        request(listener, () -> {
            List<IMConversationUserCount> counts = new ArrayList<>();
            for (IMConversationUserCount asked : conversations) {
                IMConversationUserCount count = new IMConversationUserCount();
                count.conversationId = asked.conversationId;
                try {
                    count.userCount = server.audience(Long.parseLong(asked.conversationId));
                } catch (NumberFormatException e) {
                    throw new ImException(ImServer.INVALID_PARAM, "invalid conversation id " + asked.conversationId);
                }
                counts.add(count);
            }
            return counts;
        });
    }

    // Users

    /** The server keeps no profile beyond the user id. */
    @Override
    public void fetchUserInfoInInbox(int inbox, long uid, IMRequestListener<IMDetailUserInfo> listener) {
        request(listener, () -> {
            if (!server.knowsUser(uid)) {
                throw new ImException(ImServer.USER_NOT_FOUND, "user not found");
            }
            IMDetailUserInfo info = new IMDetailUserInfo();
            info.userId = uid;
            return info;
        });
    }

    @Override
    public void modifyUsersBlockList(int inbox, List<Long> uids, boolean toBlockList, boolean blockTypeOne2One,
                                     String cid, long shortId, int conversationType,
                                     IMRequestListener<List<Long>> listener) {
        request(listener, () -> server.block(uid, inbox, uids, toBlockList, blockTypeOne2One, cid));
    }

    @Override
    public void fetchUserBlockStatusInInbox(int inbox, long uid, boolean blockTypeOne2One, String cid, long shortId,
                                            int conversationType, IMRequestListener<Boolean> listener) {
        request(listener, () -> server.blockList(this.uid, inbox, blockTypeOne2One, cid).containsKey(uid));
    }

    /** cursor: the number of entries before the page. */
    @Override
    public void fetchBlockListUsersInInbox(int inbox, long cursor, int limit, boolean blockTypeOne2One, String cid,
                                           long shortId, int conversationType,
                                           IMRequestListener<IMBlockListInfo> listener) {
        request(listener, () -> {
            if (cursor < 0 || limit <= 0) {
                throw new ImException(ImServer.INVALID_PARAM, "invalid cursor or limit");
            }
            List<Map.Entry<Long, Long>> all =
                    new ArrayList<>(server.blockList(uid, inbox, blockTypeOne2One, cid).entrySet());
            IMBlockListInfo info = new IMBlockListInfo();
            info.userList = new ArrayList<>();
            for (int i = (int) Math.min(cursor, all.size()); i < all.size() && info.userList.size() < limit; i++) {
                IMBlockUserInfo user = new IMBlockUserInfo();
                user.userId = all.get(i).getKey();
                user.createTime = all.get(i).getValue();
                info.userList.add(user);
            }
            info.nextCursor = Math.min(cursor, all.size()) + info.userList.size();
            info.hasMore = info.nextCursor < all.size();
            return info;
        });
    }

    // Keeping up with the server

    /**
     * Brings one conversation up to the server's view: it comes, changes or goes in the data sources, and the
     * message window of an entered conversation takes the new, changed and removed messages; observers are told.
     */
    private void sync(String cid) {
        if (uid == 0 || cid == null) {
            return;
        }
        ImServer.View v = server.view(uid, cid);
        Long deletedAt = deletedHere.get(cid);
        if (v != null && deletedAt != null) {
            if (v.lastSeq > deletedAt) {
                deletedHere.remove(cid);
            } else {
                v = null;
            }
        }
        ImServer.View old = conversations.get(cid);
        if (v == null) {
            windows.remove(cid);
            if (old != null) {
                conversations.remove(cid);
                refreshDataSources();
            }
            return;
        }
        IMConversation c = v.conversation;
        c.draft = drafts.get(cid);
        c.localExt = localExts.containsKey(cid) ? new HashMap<>(localExts.get(cid)) : null;
        Window w = windows.get(cid);
        c.hasMore = w == null ? v.lastSeq > 0 : v.firstSeq != 0 && v.firstSeq < w.oldestSeq;
        conversations.put(cid, v);
        if (w != null) {
            syncWindow(cid, w);
        }
        refreshDataSources();
        if (old != null && old.version != v.version) {
            tellConversation(cid, false);
        }
        if (old != null && old.memberVersion != v.memberVersion) {
            tellConversation(cid, true);
        }
    }

    private void syncWindow(String cid, Window w) {
        List<Msg> fresh;
        try {
            fresh = server.messages(uid, cid);
        } catch (ImException e) {
            return;
        }
        Map<String, Msg> byId = new HashMap<>();
        for (Msg m : fresh) {
            byId.put(m.uuid, m);
        }
        List<String> removed = new ArrayList<>(), added = new ArrayList<>(), updated = new ArrayList<>();
        for (Msg m : new ArrayList<>(w.messages)) {
            Msg now = m.seq == 0 ? null : byId.get(m.uuid);
            if (m.seq != 0 && now == null) {
                w.messages.remove(m);
                loaded.remove(m.uuid);
                removed.add(m.uuid);
            } else if (now != null && !now.sameAs(m)) {
                w.messages.set(w.messages.indexOf(m), now);
                loaded.put(now.uuid, now);
                updated.add(now.uuid);
            }
        }
        for (Msg m : fresh) {
            if (m.seq > w.newestSeq) {
                w.newestSeq = m.seq;
                int at = indexOf(w.messages, m.uuid);
                if (at < 0) {
                    w.messages.add(m);
                    added.add(m.uuid);
                } else if (!m.sameAs(w.messages.get(at))) {
                    w.messages.set(at, m);
                    updated.add(m.uuid);
                }
                loaded.put(m.uuid, m);
            }
        }
        if (w.observer == null) {
            return;
        }
        if (!removed.isEmpty()) {
            w.observer.onMessageListChange(cid, REASON_REMOVED, new ArrayList<>(), removed);
        }
        if (!added.isEmpty()) {
            w.observer.onMessageListChange(cid, REASON_NEWER, added, new ArrayList<>());
        }
        for (String mid : updated) {
            w.observer.onMessageUpdate(cid, mid);
        }
    }

    /** Puts the message's new state in place of the loaded one, telling the conversation's observer. */
    private void replace(Msg m) {
        loaded.put(m.uuid, m);
        Window w = windows.get(m.conversationId);
        int at = w == null ? -1 : indexOf(w.messages, m.uuid);
        if (at >= 0) {
            w.messages.set(at, m);
            if (w.observer != null) {
                w.observer.onMessageUpdate(m.conversationId, m.uuid);
            }
        }
    }

    private Msg status(Msg m, int status) {
        Msg changed = m.copy();
        changed.msgStatus = status;
        replace(changed);
        return changed;
    }

    private void refreshDataSources() {
        for (DataSource ds : dataSources.values()) {
            List<String> before = ds.ids, after = idsOf(ds);
            if (!after.equals(before)) {
                ds.ids = after;
                for (IIMSimpleConversationObserver o : new ArrayList<>(ds.observers)) {
                    o.onConversationListChange(new ArrayList<>(before), new ArrayList<>(after));
                }
            }
        }
    }

    /** The data source's conversations, the latest active first. */
    private List<String> idsOf(DataSource ds) {
        List<ImServer.View> list = new ArrayList<>();
        for (ImServer.View v : conversations.values()) {
            if (ds.inboxes.contains(v.conversation.inbox)) {
                list.add(v);
            }
        }
        list.sort((a, b) -> Long.compare(b.order, a.order));
        List<String> ids = new ArrayList<>();
        for (ImServer.View v : list) {
            ids.add(v.conversation.conversationId);
        }
        return ids;
    }

    private void tellConversation(String cid, boolean members) {
        for (DataSource ds : dataSources.values()) {
            if (ds.ids.contains(cid)) {
                for (IIMSimpleConversationObserver o : new ArrayList<>(ds.observers)) {
                    if (members) {
                        o.onMemberUpdate(cid);
                    } else {
                        o.onConversationUpdate(cid);
                    }
                }
            }
        }
    }

    // Helpers

    private void requireLogin() throws ImException {
        if (uid == 0) {
            throw new ImException(ImServer.NOT_LOGGED_IN, "not logged in");
        }
    }

    private <T> void request(IMRequestListener<T> listener, Call<T> call) {
        main.post(() -> {
            T result;
            try {
                requireLogin();
                result = call.run();
            } catch (ImException e) {
                log(e.getMessage());
                listener.onFailure(error(e));
                return;
            }
            listener.onSuccess(result);
        });
    }

    /** Runs the operation, then brings the conversation up to date and answers with it. */
    private void operate(String cid, ConversationOpListener listener, Op op) {
        main.post(() -> {
            ImException failure = null;
            try {
                requireLogin();
                op.run();
            } catch (ImException e) {
                log(e.getMessage());
                failure = e;
            }
            sync(cid);
            listener.onResult(opResult(failure), getConversation(cid));
        });
    }

    private Msg compose(String cid, MsgSendData data) {
        Msg m = new Msg();
        m.uuid = uid + "-" + ++composed;
        m.conversationId = cid;
        m.sender = uid;
        m.createdAt = System.currentTimeMillis();
        m.msgStatus = ImServer.SENDING;
        m.text = data.text;
        m.voiceId = data.voiceId;
        m.img = data.imgData;
        m.msgType = m.img != null ? ImServer.IMAGE : m.voiceId != null ? ImServer.VOICE : ImServer.TEXT;
        return m;
    }

    private static IMMsgPageData page(long cid, long cursor, List<Msg> messages) {
        IMMsgPageData page = new IMMsgPageData();
        page.conversationId = String.valueOf(cid);
        page.messageList = new ArrayList<>(messages);
        page.nextCursor = messages.isEmpty() ? cursor : messages.get(messages.size() - 1).seq;
        return page;
    }

    private static IMErrorInfo error(ImException e) {
        IMErrorInfo info = new IMErrorInfo();
        info.code = e.code;
        info.status = e.code;
        info.extraInfo = e.getMessage();
        return info;
    }

    private static ConversationOpResult opResult(ImException e) {
        ConversationOpResult result = e == null ? new ConversationOpResult(0, 0, null, "")
                : new ConversationOpResult(e.code, 0, null, e.getMessage());
        result.code = e == null ? 0 : e.code;
        return result;
    }

    private static MsgOpResult sendResult(int code, String uuid, String info) {
        MsgOpResult result = new MsgOpResult();
        result.code = code;
        result.uuid = uuid;
        result.status = code == 0 ? SEND_OK : SEND_REFUSED;
        result.extraInfo = info;
        return result;
    }

    private static int indexOf(List<Msg> messages, String uuid) {
        for (int i = 0; i < messages.size(); i++) {
            if (messages.get(i).uuid.equals(uuid)) {
                return i;
            }
        }
        return -1;
    }

    private static List<String> listOf(String id) {
        List<String> list = new ArrayList<>();
        list.add(id);
        return list;
    }

    private void log(String message) {
        if (logOpen) {
            Log.i(TAG, message);
        }
    }
}
