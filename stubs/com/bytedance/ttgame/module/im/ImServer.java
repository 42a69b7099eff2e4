// Stand-in for the IM server that the IM client library talks to (the maker's, not part of this project): kept in
// memory, one for production and one for the PPE environment. It keeps users with their tokens and block lists,
// conversations with their members, messages, each member's read position (unread count) and settings, uploaded
// images, and broadcast conversations with their audience; each change is pushed to the sessions of the users it
// concerns.
package com.bytedance.ttgame.module.im;

import com.bytedance.ttgame.module.im.api.model.IMConversation;
import com.bytedance.ttgame.module.im.api.model.IMMember;
import com.bytedance.ttgame.module.im.api.model.IMMessage;
import com.bytedance.ttgame.module.im.api.model.MsgImgData;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Two process-wide instances, picked by of(), hold all state in plain maps and serve each request
 * under the instance lock; upload is the exception, locking only to number the file it copies.
 * Most calls first check that the user has a session from login, then look up the conversation and
 * the caller's membership, and refuse with an ImException code when either is missing. Each change
 * to a conversation goes through changed(). It bumps the conversation's version, and its member
 * version when membership moves, gives the conversation an order on its first change, and calls
 * conversationChanged on the sessions of its current members. Users who are removed or leave are
 * pushed separately.
 */
final class ImServer {
    static final int ONE_TO_ONE = 1, GROUP = 2;
    static final int MEMBER = 0, OWNER = 1, ADMIN = 2;
    static final int TEXT = 1, IMAGE = 2, VOICE = 3;
    static final int SENDING = 0, SENT = 1, FAILED = 2, RECALLED = 3;
    static final int CONVERSATION_NOT_FOUND = -1001, MESSAGE_NOT_FOUND = -1002, INVALID_PARAM = -1003,
            NOT_LOGGED_IN = -1004, NO_PERMISSION = -1005, TOKEN_INVALID = -1006, USER_NOT_FOUND = -1007,
            BLOCKED = -1008, FILE_TOO_LARGE = -1009;
    static final long MAX_IMAGE_BYTES = 20L << 20;

    private static final ImServer PRODUCTION = new ImServer("production"), PPE = new ImServer("ppe");

    /** The client side of a logged-in user, told of each change that concerns the user. */
    interface Session {
        void conversationChanged(String cid);

        void broadcastReceived(long cid);
    }

    /** A refused request: its code and text. */
    static final class ImException extends Exception {
        final int code;

        ImException(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** A message: the server's record, and the copies the client holds. seq counts from 1 in its conversation. */
    static final class Msg extends IMMessage {
        long seq;
        String text, voiceId;
        MsgImgData img;

        @Override
        public String getTextFromContent() {
            return text;
        }

        @Override
        public MsgImgData getImgDataFromContent() {
            return img;
        }

        @Override
        public String getVoiceIdFromContent() {
            return voiceId;
        }

        Msg copy() {
            Msg m = new Msg();
            m.uuid = uuid;
            m.conversationId = conversationId;
            m.sender = sender;
            m.createdAt = createdAt;
            m.msgType = msgType;
            m.msgStatus = msgStatus;
            m.seq = seq;
            m.text = text;
            m.voiceId = voiceId;
            m.img = img;
            return m;
        }

        boolean sameAs(Msg other) {
            return msgStatus == other.msgStatus && seq == other.seq;
        }
    }

    /** What one user sees of a conversation, and its change stamps. */
    static final class View {
        IMConversation conversation;
        long version, memberVersion, order, firstSeq, lastSeq, readSeq;
    }

    private static final class User {
        final long uid;
        String token;
        /** Per inbox: blocked user id and when. */
        final Map<Integer, LinkedHashMap<Long, Long>> blocked = new HashMap<>();

        User(long uid) {
            this.uid = uid;
        }
    }

    private static final class Member {
        final long uid;
        int role;
        String alias;
        boolean mute, hidden;
        long readSeq, clearedSeq;
        final Set<String> deleted = new HashSet<>();
        final Map<String, String> settingExt = new HashMap<>();

        Member(long uid, int role) {
            this.uid = uid;
            this.role = role;
        }
    }

    private static final class Conv {
        String id, name, desc, icon, notice, idempotentKey;
        long shortId, version, memberVersion, order;
        int inbox, type;
        final Map<String, String> coreExt = new HashMap<>();
        final LinkedHashMap<Long, Member> members = new LinkedHashMap<>();
        final List<Msg> messages = new ArrayList<>();
        final LinkedHashMap<Long, Long> blocked = new LinkedHashMap<>();
    }

    private static final class Broadcast {
        final List<Msg> messages = new ArrayList<>();
        final Set<Long> audience = new HashSet<>();
    }

    private final String env;
    private final Map<Long, User> users = new HashMap<>();
    private final Map<Long, Session> sessions = new HashMap<>();
    private final Map<String, Conv> conversations = new LinkedHashMap<>();
    private final Map<Long, Broadcast> broadcasts = new HashMap<>();
    private long lastShortId, lastOrder, lastImage;

    private ImServer(String env) {
        this.env = env;
    }

    static ImServer of(boolean ppe) {
        return ppe ? PPE : PRODUCTION;
    }

    // Session

    /** A null token is a login without one; an empty one is refused. */
    synchronized void login(long uid, String token, Session session) throws ImException {
        if (uid <= 0) {
            throw new ImException(INVALID_PARAM, "invalid uid");
        }
        if (token != null && token.isEmpty()) {
            throw new ImException(TOKEN_INVALID, "token invalid");
        }
        user(uid).token = token;
        sessions.put(uid, session);
    }

    synchronized void refreshToken(long uid, String token) throws ImException {
        if (token == null || token.isEmpty()) {
            throw new ImException(TOKEN_INVALID, "token invalid");
        }
        session(uid);
        users.get(uid).token = token;
    }

    synchronized void logout(long uid) {
        sessions.remove(uid);
        for (Broadcast b : broadcasts.values()) {
            b.audience.remove(uid);
        }
    }

    synchronized boolean knowsUser(long uid) {
        return users.containsKey(uid);
    }

    // Conversations

    /** The conversations the user sees, in their inboxes. */
    synchronized List<String> conversationIds(long uid, Integer inbox) {
        List<String> ids = new ArrayList<>();
        for (Conv c : conversations.values()) {
            Member m = c.members.get(uid);
            if (m != null && !m.hidden && (inbox == null || c.inbox == inbox)) {
                ids.add(c.id);
            }
        }
        return ids;
    }

    /** Null when the user does not see the conversation. */
    synchronized View view(long uid, String cid) {
        Conv c = conversations.get(cid);
        Member me = c == null ? null : c.members.get(uid);
        if (me == null || me.hidden) {
            return null;
        }
        View v = new View();
        IMConversation out = new IMConversation();
        out.conversationId = c.id;
        out.shortId = c.shortId;
        out.inbox = c.inbox;
        out.conversationType = c.type;
        out.name = c.name;
        out.desc = c.desc;
        out.icon = c.icon;
        out.notice = c.notice;
        out.mute = me.mute;
        out.settingExt = new HashMap<>(me.settingExt);
        out.coreExt = new HashMap<>(c.coreExt);
        List<Msg> visible = visible(c, me);
        out.lastMessage = visible.isEmpty() ? null : visible.get(visible.size() - 1).copy();
        v.conversation = out;
        v.version = c.version;
        v.memberVersion = c.memberVersion;
        v.order = c.order;
        v.firstSeq = visible.isEmpty() ? 0 : visible.get(0).seq;
        v.lastSeq = visible.isEmpty() ? 0 : visible.get(visible.size() - 1).seq;
        v.readSeq = me.readSeq;
        return v;
    }

    /**
     * A one-to-one conversation of two users is found again; a group with the same idempotent id from the same
     * creator too.
     */
    synchronized String create(long uid, int inbox, int type, List<Long> others, String idempotentId,
                               Map<String, String> ext) throws ImException {
        session(uid);
        Set<Long> uids = new LinkedHashSet<>();
        for (Long other : others) {
            if (other != null && other > 0 && other != uid) {
                uids.add(other);
            }
        }
        if (type == ONE_TO_ONE ? uids.size() != 1 : type != GROUP) {
            throw new ImException(INVALID_PARAM, "a one-to-one conversation has one other participant");
        }
        String key = type == ONE_TO_ONE ? inbox + "/" + Math.min(uid, uids.iterator().next()) + "/"
                + Math.max(uid, uids.iterator().next())
                : idempotentId == null || idempotentId.isEmpty() ? null : inbox + "/" + uid + "/" + idempotentId;
        for (Conv c : conversations.values()) {
            if (key != null && key.equals(c.idempotentKey)) {
                Member me = c.members.get(uid);
                if (me == null) {
                    throw new ImException(NO_PERMISSION, "not a member");
                }
                if (me.hidden) {
                    me.hidden = false;
                    changed(c, false);
                }
                return c.id;
            }
        }
        Conv c = new Conv();
        c.shortId = ++lastShortId;
        c.id = "c" + c.shortId;
        c.inbox = inbox;
        c.type = type;
        c.idempotentKey = key;
        if (ext != null) {
            c.coreExt.putAll(ext);
        }
        c.members.put(uid, new Member(uid, type == GROUP ? OWNER : MEMBER));
        for (Long other : uids) {
            user(other);
            c.members.put(other, new Member(other, MEMBER));
        }
        conversations.put(c.id, c);
        changed(c, true);
        return c.id;
    }

    static final int NAME = 0, DESC = 1, ICON = 2, NOTICE = 3;

    /** Name, description, icon or notice; in a group only its owner and admins set them. */
    synchronized void setInfo(long uid, String cid, int field, String value) throws ImException {
        Conv c = manageable(uid, cid);
        if (field == NAME) {
            c.name = value;
        } else if (field == DESC) {
            c.desc = value;
        } else if (field == ICON) {
            c.icon = value;
        } else {
            c.notice = value;
        }
        changed(c, false);
    }

    synchronized void putCoreExt(long uid, String cid, Map<String, String> ext) throws ImException {
        Conv c = manageable(uid, cid);
        if (ext != null) {
            c.coreExt.putAll(ext);
        }
        changed(c, false);
    }

    synchronized void putSettingExt(long uid, String cid, Map<String, String> ext) throws ImException {
        Member me = member(uid, cid);
        if (ext != null) {
            me.settingExt.putAll(ext);
        }
        changed(conversations.get(cid), false);
    }

    synchronized void setMute(long uid, String cid, boolean mute) throws ImException {
        member(uid, cid).mute = mute;
        changed(conversations.get(cid), false);
    }

    /** The conversation and its messages so far leave the user's list until a new message comes. */
    synchronized void hide(long uid, String cid) throws ImException {
        Member me = member(uid, cid);
        Conv c = conversations.get(cid);
        me.hidden = true;
        me.clearedSeq = c.messages.size();
        changed(c, false);
    }

    synchronized void clearMessages(long uid, String cid) throws ImException {
        Member me = member(uid, cid);
        Conv c = conversations.get(cid);
        me.clearedSeq = c.messages.size();
        changed(c, false);
    }

    /** Reads up to the message (null: the last one). */
    synchronized void markRead(long uid, String cid, String mid) throws ImException {
        Member me = member(uid, cid);
        Conv c = conversations.get(cid);
        long seq = c.messages.size();
        if (mid != null) {
            Msg m = find(c, me, mid);
            seq = m.seq;
        }
        me.readSeq = Math.max(me.readSeq, seq);
        changed(c, false);
    }

    // Members

    synchronized List<IMMember> members(long uid, String cid) throws ImException {
        member(uid, cid);
        List<IMMember> list = new ArrayList<>();
        for (Member m : conversations.get(cid).members.values()) {
            list.add(out(m));
        }
        return list;
    }

    synchronized IMMember join(long uid, int inbox, String cid) throws ImException {
        session(uid);
        Conv c = conversations.get(cid);
        if (c == null || c.inbox != inbox) {
            throw new ImException(CONVERSATION_NOT_FOUND, "conversation not found");
        }
        if (c.type != GROUP) {
            throw new ImException(NO_PERMISSION, "only a group can be joined");
        }
        if (c.blocked.containsKey(uid)) {
            throw new ImException(BLOCKED, "blocked in this conversation");
        }
        Member me = c.members.get(uid);
        if (me == null) {
            me = new Member(uid, MEMBER);
            c.members.put(uid, me);
            changed(c, true);
        }
        return out(me);
    }

    /** Any member adds to a group; the users added, less those who were in it. */
    synchronized List<IMMember> addMembers(long uid, String cid, List<Long> uids) throws ImException {
        Conv c = group(uid, cid);
        List<IMMember> added = new ArrayList<>();
        for (Long other : uids) {
            if (other != null && other > 0 && !c.members.containsKey(other)) {
                user(other);
                Member m = new Member(other, MEMBER);
                c.members.put(other, m);
                added.add(out(m));
            }
        }
        changed(c, !added.isEmpty());
        return added;
    }

    /** The owner and admins remove members, never the owner. */
    synchronized List<IMMember> removeMembers(long uid, String cid, List<Long> uids) throws ImException {
        Conv c = manageable(uid, cid);
        List<IMMember> removed = new ArrayList<>();
        for (Long other : uids) {
            Member m = other == null ? null : c.members.get(other);
            if (m != null && m.role != OWNER) {
                c.members.remove(other);
                removed.add(out(m));
            }
        }
        changed(c, !removed.isEmpty());
        for (IMMember m : removed) {
            push(m.uid, cid);
        }
        return removed;
    }

    /** A leaving owner hands the group to the member who joined first; the last one out dissolves it. */
    synchronized void leave(long uid, String cid) throws ImException {
        Conv c = group(uid, cid);
        Member me = c.members.remove(uid);
        if (c.members.isEmpty()) {
            conversations.remove(cid);
        } else if (me.role == OWNER) {
            c.members.values().iterator().next().role = OWNER;
        }
        changed(c, true);
        push(uid, cid);
    }

    synchronized void dissolve(long uid, String cid) throws ImException {
        Conv c = group(uid, cid);
        if (c.members.get(uid).role != OWNER) {
            throw new ImException(NO_PERMISSION, "only the owner dissolves a group");
        }
        conversations.remove(cid);
        changed(c, true);
    }

    /** The owner makes members admins or members again; role owner hands the group over. */
    synchronized void setRole(long uid, String cid, long target, int role) throws ImException {
        Conv c = group(uid, cid);
        Member other = c.members.get(target);
        if (c.members.get(uid).role != OWNER || other == null || target == uid) {
            throw new ImException(NO_PERMISSION, "only the owner sets the role of another member");
        }
        if (role != MEMBER && role != ADMIN && role != OWNER) {
            throw new ImException(INVALID_PARAM, "unknown role");
        }
        if (role == OWNER) {
            c.members.get(uid).role = MEMBER;
        }
        other.role = role;
        changed(c, true);
    }

    /** Anyone sets their own alias; the owner and admins set the others'. */
    synchronized void setAlias(long uid, String cid, long target, String alias) throws ImException {
        member(uid, cid);
        Conv c = target == uid ? conversations.get(cid) : manageable(uid, cid);
        Member other = c.members.get(target);
        if (other == null) {
            throw new ImException(USER_NOT_FOUND, "not a member");
        }
        other.alias = alias;
        changed(c, true);
    }

    // Messages

    synchronized List<Msg> messages(long uid, String cid) throws ImException {
        List<Msg> list = new ArrayList<>();
        for (Msg m : visible(conversations.get(cid), member(uid, cid))) {
            list.add(m.copy());
        }
        return list;
    }

    /** Keeps a copy of the message, numbered and sent; a conversation hidden by its members shows again. */
    synchronized Msg send(long uid, String cid, Msg msg) throws ImException {
        member(uid, cid);
        Conv c = conversations.get(cid);
        check(msg);
        if (c.blocked.containsKey(uid)) {
            throw new ImException(BLOCKED, "blocked in this conversation");
        }
        for (Member m : c.members.values()) {
            LinkedHashMap<Long, Long> blocks = users.get(m.uid).blocked.get(c.inbox);
            if (c.type == ONE_TO_ONE && m.uid != uid && blocks != null && blocks.containsKey(uid)) {
                throw new ImException(BLOCKED, "blocked by the other participant");
            }
            m.hidden = false;
        }
        Msg kept = stamp(msg, c.messages.size() + 1);
        c.messages.add(kept);
        c.members.get(uid).readSeq = kept.seq;
        c.order = ++lastOrder;
        changed(c, false);
        return kept.copy();
    }

    /** Deleted for the user alone. */
    synchronized Msg delete(long uid, String cid, String mid) throws ImException {
        Member me = member(uid, cid);
        Conv c = conversations.get(cid);
        Msg m = find(c, me, mid);
        me.deleted.add(mid);
        changed(c, false);
        return m.copy();
    }

    /** Its sender, or a group's owner or admins, take a message back from everyone. */
    synchronized Msg recall(long uid, String cid, String mid) throws ImException {
        Member me = member(uid, cid);
        Conv c = conversations.get(cid);
        Msg m = find(c, me, mid);
        if (m.sender != uid && me.role == MEMBER) {
            throw new ImException(NO_PERMISSION, "only the sender recalls a message");
        }
        m.msgStatus = RECALLED;
        m.text = null;
        m.voiceId = null;
        m.img = null;
        changed(c, false);
        return m.copy();
    }

    /** Refused for a file over the size limit. */
    synchronized void uploadSlot(long uid, long bytes) throws ImException {
        session(uid);
        if (bytes > MAX_IMAGE_BYTES) {
            throw new ImException(FILE_TOO_LARGE, "image larger than " + MAX_IMAGE_BYTES + " bytes");
        }
    }

    /** Keeps a copy of the image and answers where it is. */
    String upload(File image) throws IOException {
        String name;
        synchronized (this) {
            name = ++lastImage + "-" + image.getName();
        }
        File dir = new File(System.getProperty("java.io.tmpdir"), "im-server/" + env);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot store " + dir);
        }
        File kept = new File(dir, name);
        Files.copy(image.toPath(), kept.toPath(), StandardCopyOption.REPLACE_EXISTING);
        return kept.toURI().toString();
    }

    // Broadcast conversations

    synchronized Msg broadcastSend(long uid, long cid, Msg msg) throws ImException {
        session(uid);
        check(msg);
        Broadcast b = broadcast(cid);
        Msg kept = stamp(msg, b.messages.size() + 1);
        b.messages.add(kept);
        for (Long member : b.audience) {
            Session s = sessions.get(member);
            if (s != null) {
                s.broadcastReceived(cid);
            }
        }
        return kept.copy();
    }

    /** Up to limit messages after the cursor (a seq; 0 before the first). */
    synchronized List<Msg> broadcastMessages(long uid, long cid, long cursor, long limit) throws ImException {
        session(uid);
        if (cid <= 0 || limit <= 0) {
            throw new ImException(INVALID_PARAM, cid <= 0 ? "invalid conversation id" : "invalid limit");
        }
        List<Msg> page = new ArrayList<>();
        for (Msg m : broadcast(cid).messages) {
            if (m.seq > cursor && page.size() < limit) {
                page.add(m.copy());
            }
        }
        return page;
    }

    /** Joins (or leaves) the audience of a broadcast conversation; its message count so far. */
    synchronized long listen(long uid, long cid, boolean on) throws ImException {
        session(uid);
        Broadcast b = broadcast(cid);
        if (on) {
            b.audience.add(uid);
        } else {
            b.audience.remove(uid);
        }
        return b.messages.size();
    }

    synchronized long audience(long cid) {
        Broadcast b = broadcasts.get(cid);
        return b == null ? 0 : b.audience.size();
    }

    // Block lists

    /**
     * The one-to-one list of the user, or a conversation's list (kept by a group's owner and admins); answers the
     * users changed.
     */
    synchronized List<Long> block(long uid, int inbox, List<Long> uids, boolean add, boolean one2one, String cid)
            throws ImException {
        Map<Long, Long> list = blockList(uid, inbox, one2one, cid, true);
        List<Long> changed = new ArrayList<>();
        for (Long other : uids) {
            if (other != null && other != uid && (add ? list.put(other, System.currentTimeMillis()) == null
                    : list.remove(other) != null)) {
                changed.add(other);
            }
        }
        return changed;
    }

    synchronized Map<Long, Long> blockList(long uid, int inbox, boolean one2one, String cid) throws ImException {
        return new LinkedHashMap<>(blockList(uid, inbox, one2one, cid, false));
    }

    private Map<Long, Long> blockList(long uid, int inbox, boolean one2one, String cid, boolean change)
            throws ImException {
        if (one2one) {
            session(uid);
            return users.get(uid).blocked.computeIfAbsent(inbox, k -> new LinkedHashMap<>());
        }
        if (change) {
            return manageable(uid, cid).blocked;
        }
        member(uid, cid);
        return conversations.get(cid).blocked;
    }

    // Helpers

    private User user(long uid) {
        return users.computeIfAbsent(uid, User::new);
    }

    private void session(long uid) throws ImException {
        if (!sessions.containsKey(uid)) {
            throw new ImException(NOT_LOGGED_IN, "not logged in");
        }
    }

    private Member member(long uid, String cid) throws ImException {
        session(uid);
        Conv c = cid == null ? null : conversations.get(cid);
        Member me = c == null ? null : c.members.get(uid);
        if (me == null) {
            throw new ImException(CONVERSATION_NOT_FOUND, "conversation not found");
        }
        return me;
    }

    private Conv group(long uid, String cid) throws ImException {
        member(uid, cid);
        Conv c = conversations.get(cid);
        if (c.type != GROUP) {
            throw new ImException(NO_PERMISSION, "not a group");
        }
        return c;
    }

    /** A one-to-one conversation, or a group whose owner or admin the user is. */
    private Conv manageable(long uid, String cid) throws ImException {
        Member me = member(uid, cid);
        Conv c = conversations.get(cid);
        if (c.type == GROUP && me.role == MEMBER) {
            throw new ImException(NO_PERMISSION, "only the owner and admins change this");
        }
        return c;
    }

    private Broadcast broadcast(long cid) throws ImException {
        if (cid <= 0) {
            throw new ImException(INVALID_PARAM, "invalid conversation id");
        }
        return broadcasts.computeIfAbsent(cid, k -> new Broadcast());
    }

    private static List<Msg> visible(Conv c, Member me) {
        List<Msg> list = new ArrayList<>();
        for (Msg m : c.messages) {
            if (m.seq > me.clearedSeq && !me.deleted.contains(m.uuid)) {
                list.add(m);
            }
        }
        return list;
    }

    private static Msg find(Conv c, Member me, String mid) throws ImException {
        for (Msg m : visible(c, me)) {
            if (m.uuid.equals(mid)) {
                return m;
            }
        }
        throw new ImException(MESSAGE_NOT_FOUND, "message not found");
    }

    private static void check(Msg msg) throws ImException {
        if ((msg.text == null || msg.text.isEmpty()) && msg.img == null
                && (msg.voiceId == null || msg.voiceId.isEmpty())) {
            throw new ImException(INVALID_PARAM, "empty message");
        }
    }

    private static Msg stamp(Msg msg, long seq) {
        Msg kept = msg.copy();
        kept.seq = seq;
        kept.createdAt = System.currentTimeMillis();
        kept.msgStatus = SENT;
        return kept;
    }

    private static IMMember out(Member m) {
        IMMember member = new IMMember();
        member.uid = m.uid;
        member.role = m.role;
        member.alias = m.alias;
        return member;
    }

    private void changed(Conv c, boolean members) {
        c.version++;
        if (members) {
            c.memberVersion++;
        }
        if (c.order == 0) {
            c.order = ++lastOrder;
        }
        for (Long uid : c.members.keySet()) {
            push(uid, c.id);
        }
    }

    private void push(long uid, String cid) {
        Session s = sessions.get(uid);
        if (s != null) {
            s.conversationChanged(cid);
        }
    }
}
