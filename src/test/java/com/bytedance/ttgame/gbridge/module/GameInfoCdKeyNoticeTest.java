/*
 * Drives the game-info, CD-key, gift and bulletin calls through the bridge and checks each JSON
 * answer against what the test server holds. Each test makes a call by name with a JSON parameter
 * string, reads the answer sent back under the same name, and parses the nested JSON strings
 * inside it. Some tests first wait for init or log a guest in. The role test also seeds roles on
 * the server before asking for them. Several tests make a second call with changed input to show
 * that the answer really depends on that input.
 */
package com.bytedance.ttgame.gbridge.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bytedance.ttgame.unity.GameTestBase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

/** Zones, roles and pings (GameInfoModule), CD keys and gifts (CDKeyModule), notices (NoticeModule). */
public class GameInfoCdKeyNoticeTest extends GameTestBase {

    /**
     * Flattens every zone's serverList into one list of serverId values, keeping zone order and
     * then server order, so a whole zone list can be compared with one List.of.
     */
    private static List<Integer> serverIds(JSONArray zones) throws Exception {
        List<Integer> ids = new ArrayList<>();
        for (int z = 0; z < zones.length(); z++) {
            JSONArray servers = zones.getJSONObject(z).getJSONArray("serverList");
            for (int s = 0; s < servers.length(); s++) {
                ids.add(servers.getJSONObject(s).getInt("serverId"));
            }
        }
        return ids;
    }

    @Test
    public void zoneListHasTheServersOfTheGameVersion() throws Exception {
        awaitInit();
        call("requestZoneList", "{\"gameVersion\":\"1.0.0\"}");
        JSONObject answer = answer("requestZoneList");
        assertEquals(0, answer.getInt("code"));
        // zoneList arrives as a JSON string inside the answer, so it is parsed a second time.
        JSONArray zones = new JSONArray(answer.getString("zoneList"));
        assertEquals("Asia", zones.getJSONObject(0).getString("zoneName"));
        assertEquals(List.of(101, 102, 201), serverIds(zones));

        // A game version with no servers answers -130003 instead of an empty list.
        call("requestZoneList", "{\"gameVersion\":\"0.9\"}");
        assertEquals(-130003, answer("requestZoneList").getInt("code"));
    }

    @Test
    public void roleListsAreTheUsers() throws Exception {
        // userInfo is itself a JSON string; its userId is the owner the roles below are keyed to.
        long user = new JSONObject(guestLogin().getString("userInfo")).getLong("userId");
        server.gameServices().addRole(user, "r1", "Hero", "10", 101);
        // This role belongs to the next user id, so it must not appear in the guest's role list.
        // That is why exactly one role is expected.
        server.gameServices().addRole(user + 1, "r9", "Other", "3", 201);

        call("requestRoleList", "{}");
        JSONArray roles = new JSONArray(answer("requestRoleList").getString("roleList"));
        assertEquals(1, roles.length());
        assertEquals("r1", roles.getJSONObject(0).getString("roleId"));
        // The role stores only server 101; the answer adds that server's name, Tokyo-1.
        assertEquals("Tokyo-1", roles.getJSONObject(0).getString("serverName"));

        call("requestServerAndRole", "{\"gameVersion\":\"2.0.0\"}");
        JSONObject both = new JSONObject(answer("requestServerAndRole").getString("serverAndRole"));
        // Version 2.0.0 adds server 901 to the three that version 1.0.0 lists.
        assertEquals(List.of(101, 102, 201, 901), serverIds(both.getJSONArray("zones")));
        assertEquals("Hero", both.getJSONArray("roles").getJSONObject(0).getString("roleName"));
    }

    @Test
    public void pingAnswersOncePerServer() throws Exception {
        awaitInit();
        listen("requestPingResult");
        // Stripping the scheme leaves host:port, the form the ping address takes here.
        String reachable = server.baseUrl().replace("http://", "");
        // servers is sent as a quoted JSON string, not an array. Server 999 points at port 1 on
        // loopback, so it should fail to connect.
        call("requestPing", "{\"servers\":" + JSONObject.quote(
                "[{\"serverId\":101,\"pingAddr\":\"" + reachable + "\"},{\"serverId\":999,\"pingAddr\":\"127.0.0.1:1\"}]")
                + "}");
        List<JSONObject> results = new ArrayList<>();
        // Pings finish at different times, so sent() is polled for at most ten rounds until both
        // results are in.
        for (int i = 0; i < 10 && results.size() < 2; i++) {
            for (JSONObject m : sent()) {
                // Only type 3 messages for requestPingResult count; other traffic from the same
                // calls is skipped.
                if ("requestPingResult".equals(m.optString("target")) && m.getInt("type") == 3) {
                    results.add(m.getJSONObject("data"));
                }
            }
        }
        assertEquals(2, results.size());
        assertEquals(0, results.get(0).getInt("code"));
        assertTrue(new JSONObject(results.get(0).getString("server")).getLong("time") >= 0);
        // The test expects the reachable server's result first and the unreachable one's second.
        // The failure carries -133001 and still names server 999.
        assertEquals(-133001, results.get(1).getInt("code"));
        assertEquals(999, new JSONObject(results.get(1).getString("server")).getInt("serverId"));
    }

    @Test
    public void cdKeyIsExchangedOnce() throws Exception {
        guestLogin();
        // The same exchange request is sent twice, so the second one meets a key that has already
        // been used.
        String key = "{\"data\":{\"cdKey\":\"GSDK-GOLD-0001\",\"role_id\":\"r1\",\"server_id\":\"101\"}}";
        call("requestCDKey", key);
        assertEquals(0, answer("requestCDKey").getInt("code"));
        call("requestCDKey", key);
        // Code 2 marks a key that was already exchanged, code 1 below a key the server does not
        // know, and 0 a first exchange.
        assertEquals(2, answer("requestCDKey").getInt("code"));
        call("requestCDKey", "{\"data\":{\"cdKey\":\"NO-SUCH-KEY\"}}");
        assertEquals(1, answer("requestCDKey").getInt("code"));
    }

    @Test
    public void giftStepGivesItsRewards() throws Exception {
        guestLogin();
        call("requestGiftExchange", "{\"data\":{\"activity_id\":\"login_gift\",\"process_id\":\"day2\",\"role_id\":\"r1\"}}");
        JSONObject answer = answer("requestGiftExchange");
        assertEquals(0, answer.getInt("code"));
        assertEquals("gem", new JSONArray(answer.getString("rewards")).getJSONObject(0).getString("item"));

        call("requestGiftExchange", "{\"data\":{\"activity_id\":\"winter_gift\",\"process_id\":\"day1\"}}");
        // An activity the server does not offer answers -20004.
        assertEquals(-20004, answer("requestGiftExchange").getInt("code"));
    }

    @Test
    public void bulletinsAreThoseOfRegionLanguageAndScene() throws Exception {
        awaitInit();
        call("requestBulletins", "{\"data\":{\"region\":\"US\",\"language\":\"en\",\"scene\":1}}");
        JSONObject bulletin = new JSONObject(answer("requestBulletins").getString("bulletin"));
        assertEquals(1, bulletin.getJSONArray("bulletinItems").length());
        assertEquals("n-us-1", bulletin.getJSONArray("bulletinItems").getJSONObject(0).getString("bID"));

        call("requestBulletins", "{\"data\":{\"region\":\"JP\",\"language\":\"ja\",\"scene\":2}}");
        // Asking with JP, ja and scene 2 matches no bulletin, so the items array is empty rather
        // than missing.
        assertEquals(0, new JSONObject(answer("requestBulletins").getString("bulletin"))
                .getJSONArray("bulletinItems").length());
    }
}
