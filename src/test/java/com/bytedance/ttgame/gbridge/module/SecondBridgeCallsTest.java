/*
 * Covers zone, role and server lists that carry a timeout, pings that carry a timeout, and config
 * values. These include the app id, channel op and pay channel op, which
 * setConfigurationDictionary can override. It also checks that registerASR brings in VoiceModule.
 * Timeouts are given in seconds and may be fractions. The timeout test moves the main looper's
 * clock so the timer fires before any answer, and expects exactly one failure.
 */
package com.bytedance.ttgame.gbridge.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bytedance.ttgame.gbridge.optional.VoiceModule;
import com.bytedance.ttgame.unity.GameTestBase;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

/**
 * The calls the second bridge offered and version A took in: zones, roles and pings with a timeout
 * (GameInfoModule), the app id, pay channel and config dictionary (SdkModule), registerASR
 * (OptionalModuleCompat).
 */
public class SecondBridgeCallsTest extends GameTestBase {

    /**
     * Counts servers across all zones, so the expected totals are 3 for version 1.0.0 and 4 for
     * version 2.0.0.
     */
    private static int servers(JSONArray zones) throws Exception {
        int count = 0;
        for (int z = 0; z < zones.length(); z++) {
            count += zones.getJSONObject(z).getJSONArray("serverList").length();
        }
        return count;
    }

    @Test
    public void listsWithTimeoutAnswerWithinIt() throws Exception {
        long user = new JSONObject(guestLogin().getString("userInfo")).getLong("userId");
        server.gameServices().addRole(user, "r1", "Hero", "10", 101);

        // A 5-second timeout is long enough for the server to answer normally.
        call("requestZoneListWithTimeout", "{\"gameVersion\":\"1.0.0\",\"timeout\":5}");
        JSONObject zones = answer("requestZoneListWithTimeout");
        assertEquals(0, zones.getInt("code"));
        assertEquals(3, servers(new JSONArray(zones.getString("zoneList"))));

        call("requestRoleListWithTimeout", "{\"timeout\":5}");
        JSONArray roles = new JSONArray(answer("requestRoleListWithTimeout").getString("roleList"));
        assertEquals("r1", roles.getJSONObject(0).getString("roleId"));

        // A fractional timeout such as 5.5 is accepted.
        call("requestServerAndRoleWithTimeout", "{\"gameVersion\":\"2.0.0\",\"timeout\":5.5}");
        JSONObject both = new JSONObject(answer("requestServerAndRoleWithTimeout").getString("serverAndRole"));
        assertEquals(4, servers(both.getJSONArray("zones")));
        assertEquals("Hero", both.getJSONArray("roles").getJSONObject(0).getString("roleName"));
    }

    /** The timer runs on the device's clock: moved past the timeout before the server answers, the call fails once. */
    @Test
    public void aListNotInTimeFailsOnce() throws Exception {
        awaitInit();
        call("requestZoneListWithTimeout", "{\"gameVersion\":\"1.0.0\",\"timeout\":0.5}");
        // One second of looper time passes the 0.5-second timer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        JSONObject answer = answer("requestZoneListWithTimeout");
        assertEquals(-133001, answer.getInt("code"));
        // The message names the timeout that was given.
        assertEquals("no answer within 0.5 s", answer.getString("message"));
        // Reading again finds nothing, so the timer answered only once.
        assertNull(answer("requestZoneListWithTimeout"));
    }

    @Test
    public void pingWithTimeoutAnswersOncePerServer() throws Exception {
        awaitInit();
        listen("requestPingResult");
        // The ping address here is the full base URL, scheme included, and server 999 still points
        // at an unreachable port.
        call("requestPingWithTimeout", "{\"timeout\":1,\"servers\":" + JSONObject.quote("[{\"serverId\":101,\"pingAddr\":\""
                + server.baseUrl() + "\"},{\"serverId\":999,\"pingAddr\":\"127.0.0.1:1\"}]") + "}");
        List<Integer> codes = new ArrayList<>();
        for (int i = 0; i < 10 && codes.size() < 2; i++) {
            for (JSONObject m : sent()) {
                if (m.getInt("type") == 3) {
                    codes.add(m.getJSONObject("data").getInt("code"));
                }
            }
        }
        // The test expects the reachable server's code first and the unreachable server's -133001
        // second.
        assertEquals(List.of(0, -133001), codes);
    }

    @Test
    public void configDictionaryChangesWhatTheSdkReads() throws Exception {
        awaitInit();
        // Before any dictionary is set, the app id and pay channel op have these values.
        assertEquals("100000", sync("requestAppId", "{}").getString("value"));
        assertEquals("bsdkintl", sync("getPayChannelOp", "{}").getString("value"));

        // An empty config changes nothing.
        call("setConfigurationDictionary", "{\"config\":{}}");
        assertEquals("bsdkintl", sync("getChannelOp", "{}").getString("value"));

        // channel_op also drives the pay channel op. The numeric app_id reads back as the string
        // "200000", while the channel stays as it was.
        call("setConfigurationDictionary", "{\"config\":{\"channel_op\":\"bsdk\",\"app_id\":200000,\"extra\":{\"a\":1}}}");
        assertEquals("bsdk", sync("getChannelOp", "{}").getString("value"));
        assertEquals("bsdk", sync("getPayChannelOp", "{}").getString("value"));
        assertEquals("200000", sync("requestAppId", "{}").getString("value"));
        assertEquals("GooglePlay", sync("getChannel", "{}").getString("value"));
    }

    @Test
    public void registerAsrBringsTheSpeechRecognitionCalls() throws Exception {
        call("requestASRInit", "{\"playMode\":0}");
        // Before registerASR, the ASR call is answered with code 100 as the first message sent.
        assertEquals(100, sent().get(0).getInt("code"));

        call("registerASR", "{}");
        assertTrue(registered().contains(VoiceModule.class));
        listen("requestInitResult");
        call("requestASRInit", "{\"playMode\":0}");
        assertEquals("asr init success", answer("requestInitResult").getString("message"));
    }
}
