/*
 * Drives the IM bridge with engine calls and reads back what it sends to the engine. Answers to
 * calls and pushed events both arrive as messages with a target and a data object. Setup registers
 * the module, listens for every event in EVENTS and drops the registration output. After that,
 * data() and event() buffer what was sent, pick the newest message for a target, and remove that
 * target's messages. sync() calls return their result directly under value, often as a JSON string
 * that the helpers parse. Each test logs in with its own user ids, because the server's
 * conversations and messages last for the whole run.
 */
package com.bytedance.ttgame.gbridge.optional.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.bytedance.ttgame.unity.GameTestBase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;

/**
 * The IM module after registerIm, over the IM client and server stand-ins. Each test logs in its own users, since
 * the IM server keeps its state for the whole run.
 */
public class ImModuleTest extends GameTestBase {

    /**
     * Path relative to the test's working directory, used as both upload source and expected
     * originImageURL.
     */
    private static final String IMAGE = "src/main/res/drawable/status_icon.png";
    /**
     * Pushed events the tests read. Anything not listed here is never delivered to the engine.
     */
    private static final String[] EVENTS = {"onloginIM", "onIMTokenExpired", "onConversationDataSourceDidUpdate",
            "onIMConversationUpdated", "onIMParticipantsUpdated", "onIMMessageListUpdated", "onSendMessage",
            "onReceiveBroadCastMessage"};

    /**
     * Messages received but not yet claimed by event(). JUnit makes a new instance per test, so
     * each test starts with an empty buffer.
     */
    private final List<JSONObject> out = new ArrayList<>();

    @Before
    public void registerIm() throws Exception {
        call("registerIm", "{}");
        for (String event : EVENTS) {
            listen(event);
        }
        // Drops the output of registration so it does not land in the buffer.
        sent();
    }

    @Test
    public void conversationsMessagesAndBroadcastsGoThroughTheService() throws Exception {
        login(2001);
        // The data source id comes back as value and is needed to count conversations later.
        String ds = sync("initConversationDataSourceWithInboxes", "{\"inboxes\":[0]}").getString("value");
        call("createConversationWithOtherParticipants",
                "{\"otherParticipants\":[2002,2003],\"type\":2,\"inbox\":0,\"idempotentID\":\"guild\"}");
        String cid = data("createConversationWithOtherParticipants").getString("conversationIdentifier");
        // The data source's update lists the new conversation first.
        assertEquals(cid, data("onConversationDataSourceDidUpdate").getJSONArray("afterUpdateConversationIds").get(0));
        assertEquals(1, sync("numberOfConversations", "{\"conversationDataSourceID\":\"" + ds + "\"}").getInt("value"));

        call("setName", "{\"conversationId\":\"" + cid + "\",\"name\":\"Guild\",\"ext\":{}}");
        assertEquals(0, data("setName").getInt("code"));
        assertEquals(cid, data("onIMConversationUpdated").getString("conversationId"));
        assertEquals("Guild", conversation(cid).getString("name"));
        call("addParticipants", "{\"conversationId\":\"" + cid + "\",\"participants\":[2004],\"bizExtension\":{}}");
        assertEquals(2004, data("addParticipants").getJSONArray("addedParticipants").getLong(0));
        assertEquals(cid, data("onIMParticipantsUpdated").getString("conversationId"));
        call("fetchConversationAllParticipants", "{\"conversationId\":\"" + cid + "\"}");
        // Four participants: the creator 2001, the two named at creation, and the added 2004.
        assertEquals(4, data("fetchConversationAllParticipants").getJSONArray("participants").length());
        call("removeParticipants", "{\"conversationId\":\"" + cid + "\",\"participants\":[2004],\"bizExtension\":null}");
        assertEquals(2004, data("removeParticipants").getJSONArray("removedParticipants").getLong(0));

        call("userWillEnterCurrentConversation", "{\"conversationId\":\"" + cid + "\",\"mode\":0,\"offset\":0}");
        // Drops the events from entering, so the onSendMessage read below is the send's own.
        sent();
        String mid = sync("sendMessage", "{\"conversationId\":\"" + cid + "\",\"message\":{\"text\":\"hi\"}}")
                .getString("value");
        JSONObject ret = data("onSendMessage").getJSONObject("ret");
        assertEquals(0, ret.getInt("code"));
        assertEquals(mid, ret.getString("messageId"));
        assertEquals(1, sync("numberOfMessages", "{\"conversationId\":\"" + cid + "\"}").getInt("value"));
        assertEquals("hi", sync("getTextContent", "{\"conversationId\":\"" + cid + "\",\"messageId\":\"" + mid
                + "\"}").getString("value"));

        // Registering first means this user hears its own broadcast.
        call("registerBroadCastListener", "{\"conversationId\":\"7001\"}");
        call("broadCastSendMessage", "{\"message\":{\"text\":\"boss\"},\"inbox\":0,\"conversationId\":\"7001\"}");
        assertEquals(0, data("broadCastSendMessage").getJSONObject("ret").getInt("code"));
        assertEquals("boss", data("onReceiveBroadCastMessage").getJSONArray("messagesArray").getJSONObject(0)
                .getString("text"));
        call("broadCastUserCounter", "{\"conversationsArray\":[{\"conversationId\":\"7001\"}],\"inbox\":0}");
        // Only this user listens on 7001, so the counter is 1.
        assertEquals(1, data("broadCastUserCounter").getJSONArray("infosArray").getJSONObject(0).getInt("userCount"));
    }

    @Test
    public void parameterChecksAndServiceErrorsAnswerWithTheirCodes() throws Exception {
        // An empty token fails login with -1006 and also pushes onIMTokenExpired.
        call("loginIM", "{\"userID\":3001,\"token\":\"\"}");
        assertEquals(-1006, data("onloginIM").getInt("code"));
        assertNotNull(event("onIMTokenExpired"));
        login(3001);
        // The user id comes back as a string, not a number.
        assertEquals("3001", sync("getCurrentUserId", "{}").getString("value"));

        call("setDesc", "{\"conversationId\":\"c1\",\"desc\":\"\",\"ext\":{}}");
        assertCode(-1003, "empty desc", data("setDesc"));
        call("getConversationAsync", "{\"inbox\":0,\"conversationId\":\"\",\"conversationType\":1}");
        assertCode(-1003, "empty conversationId", data("getConversationAsync"));
        // A participant that is not a number leaves the list null, and the message says so.
        call("addParticipants", "{\"conversationId\":\"c1\",\"participants\":[\"x\"],\"bizExtension\":{}}");
        assertCode(-1003, "participants == null", data("addParticipants"));
        // An element that is not an object makes the whole array count as null.
        call("broadCastUserCounter", "{\"conversationsArray\":[1],\"inbox\":0}");
        assertCode(-1003, "null conversationsArray", data("broadCastUserCounter"));
        call("sendMessageAsync", "{\"inbox\":0,\"conversationId\":\"\",\"conversationType\":1,\"message\":{}}");
        // sendMessageAsync answers a bad conversation id with 2, where the other calls answer
        // -1003.
        assertCode(2, "empty conversationId", data("sendMessageAsync"));
        // The sync send with an empty conversation id returns no value instead of an id.
        assertFalse(sync("sendMessage", "{\"conversationId\":\"\",\"message\":{\"text\":\"a\"}}").has("value"));
        call("loadOlderMessages", "{\"conversationId\":\"no-such\"}");
        assertCode(-1001, "conversation not found", data("loadOlderMessages"));

        // A failed join carries the service's error and a ret made of it.
        call("joinGroup", "{\"inbox\":0,\"conversationId\":\"no-such\",\"bizExtension\":{}}");
        JSONObject join = data("joinGroup");
        assertEquals(-1001, join.getInt("code"));
        assertEquals(-1001, join.getJSONObject("ret").getInt("status"));
        call("createConversationWithOtherParticipants",
                "{\"otherParticipants\":[3002],\"type\":2,\"inbox\":0,\"idempotentID\":\"\"}");
        String cid = data("createConversationWithOtherParticipants").getString("conversationIdentifier");
        // Role 7 is refused with -1003, and ret carries the same status.
        call("setRoleForParticipant", "{\"conversationId\":\"" + cid + "\",\"participant\":3002,\"role\":7}");
        JSONObject role = data("setRoleForParticipant");
        assertEquals(-1003, role.getInt("code"));
        assertEquals(-1003, role.getJSONObject("ret").getInt("status"));
    }

    @Test
    public void messageOrderUploadsAndImagesFollowTheModuleRules() throws Exception {
        login(4001);
        call("createConversationWithOtherParticipants",
                "{\"otherParticipants\":[4002],\"type\":1,\"inbox\":0,\"idempotentID\":\"\"}");
        String cid = data("createConversationWithOtherParticipants").getString("conversationIdentifier");
        List<String> mids = new ArrayList<>();
        // Three sends in order, so mids holds the oldest message first.
        for (String text : new String[]{"one", "two", "three"}) {
            mids.add(sync("sendMessage", "{\"conversationId\":\"" + cid + "\",\"message\":{\"text\":\"" + text
                    + "\"}}").getString("value"));
        }
        // Drops the send events so that the next onIMMessageListUpdated read belongs to entering
        // the conversation.
        sent();
        // Entering lists the loaded messages newest first, and index 0 is the newest.
        call("userWillEnterCurrentConversation", "{\"conversationId\":\"" + cid + "\",\"mode\":0,\"offset\":0}");
        JSONArray inserted = data("onIMMessageListUpdated").getJSONArray("insertMessageIds");
        // Newest first: mids[2] ("three") is at 0 and mids[0] is at 2, in both the event and
        // messageAtIndex.
        assertEquals(mids.get(2), inserted.get(0));
        assertEquals(mids.get(0), inserted.get(2));
        assertEquals(mids.get(2), message(cid, 0).getString("messageId"));
        assertEquals("one", message(cid, 2).getString("text"));

        // An upload failure answers the call with the message id only and the event with 999 / status 2.
        call("sendMessageAsync", "{\"inbox\":0,\"conversationId\":\"" + cid + "\",\"conversationType\":1,"
                + "\"message\":{\"oImageInfo\":{\"originImageURL\":\"no/such.png\"}}}");
        JSONObject callback = data("sendMessageAsync");
        // The call's own answer holds only the messageId key. The failure shows up only in
        // onSendMessage.
        assertEquals(1, callback.length());
        JSONObject ret = data("onSendMessage").getJSONObject("ret");
        assertEquals(999, ret.getInt("code"));
        assertEquals(2, ret.getInt("status"));
        assertEquals(callback.getString("messageId"), ret.getString("messageId"));

        // An uploaded image is shown from its local file first.
        String image = sync("constructImageMessage", "{\"imagePath\":\"" + IMAGE + "\",\"imageWidth\":48,"
                + "\"imageHeight\":48,\"mime\":\"image/png\",\"format\":\"png\",\"thumbWidth\":24,\"thumbHeight\":24,"
                + "\"previewWidth\":48,\"previewHeight\":48}").getString("value");
        call("sendMessageAsync", "{\"inbox\":0,\"conversationId\":\"" + cid + "\",\"conversationType\":1,"
                + "\"message\":" + image + "}");
        String imageId = data("sendMessageAsync").getString("messageId");
        assertEquals(0, data("onSendMessage").getJSONObject("ret").getInt("code"));
        JSONObject shown = new JSONObject(sync("getImage", "{\"conversationId\":\"" + cid + "\",\"messageId\":\""
                + imageId + "\"}").getString("value"));
        assertEquals(IMAGE, shown.getString("originImageURL"));
        // Before any download, the preview points at the local file through a file: URL.
        assertTrue(shown.getString("previewImageURL").startsWith("file:"));
        assertEquals(24, shown.getInt("thumbWidth"));

        // A broadcast image is kept for getImage until logout.
        call("registerBroadCastListener", "{\"conversationId\":\"7002\"}");
        call("broadCastSendMessage", "{\"message\":" + image + ",\"inbox\":0,\"conversationId\":\"7002\"}");
        String broadcastId = data("onReceiveBroadCastMessage").getJSONArray("messagesArray").getJSONObject(0)
                .getString("messageId");
        String ask = "{\"conversationId\":\"7002\",\"messageId\":\"" + broadcastId + "\"}";
        assertEquals(IMAGE, new JSONObject(sync("getImage", ask).getString("value")).getString("originImageURL"));

        // The other user has not loaded the messages: the last one is still found as the conversation's.
        call("logoutIM", "{}");
        assertFalse(sync("getImage", ask).has("value"));
        // 4002 never entered the conversation. The image message is still found by id, as the
        // conversation's last message.
        login(4002);
        String ids = "{\"conversationId\":\"" + cid + "\",\"messageId\":\"" + imageId + "\"}";
        assertEquals(imageId, new JSONObject(sync("getMessageWithID", ids).getString("value")).getString("messageId"));
        // An image message has no text, so getTextContent answers an empty string.
        assertEquals("", sync("getTextContent", ids).getString("value"));
        // Nothing has been loaded for 4002 yet, so older messages remain.
        assertTrue(sync("hasOlderMessages", "{\"conversationId\":\"" + cid + "\"}").getBoolean("value"));
    }

    private void login(long uid) throws Exception {
        // Each user's token is built from its id; the call is only accepted when onloginIM answers
        // 0.
        call("loginIM", "{\"userID\":" + uid + ",\"token\":\"token-" + uid + "\"}");
        assertEquals(0, data("onloginIM").getInt("code"));
    }

    private JSONObject conversation(String cid) throws Exception {
        // The conversation comes back as a JSON string inside value and is parsed here.
        return new JSONObject(sync("getConversationWithID", "{\"conversationId\":\"" + cid + "\"}").getString("value"));
    }

    private JSONObject message(String cid, int index) throws Exception {
        return new JSONObject(sync("messageAtIndex", "{\"conversationId\":\"" + cid + "\",\"index\":" + index + "}")
                .getString("value"));
    }

    /** The data of the latest answer or event for target, from what the engine got since the last look. */
    private JSONObject data(String target) throws Exception {
        // Fails the test, naming the target, when no message with data was sent for it.
        JSONObject found = event(target);
        assertNotNull(target, found);
        return found.getJSONObject("data");
    }

    private JSONObject event(String target) throws Exception {
        // Adds what was sent since the last look to the buffer, so messages for other targets wait
        // for a later read.
        out.addAll(sent());
        JSONObject found = null;
        // Keeps the last match, so the newest answer or event for the target wins.
        for (JSONObject m : out) {
            if (target.equals(m.optString("target")) && m.has("data")) {
                found = m;
            }
        }
        if (found != null) {
            // Removes every message for the target, including those without data, so the next read
            // only sees later ones. When nothing matched, the buffer is left as is and null is
            // returned.
            out.removeIf(m -> target.equals(m.optString("target")));
        }
        return found;
    }

    /**
     * Checks both the code and the message text, since several checks share code -1003 and differ
     * only in message.
     */
    private static void assertCode(int code, String message, JSONObject data) throws Exception {
        assertEquals(code, data.getInt("code"));
        assertEquals(message, data.getString("message"));
    }
}
