/*
 * Exercises the React Native module: page windows, server-backed config, notices and scenes, and
 * bundle setup. Changes of module state are also announced on one notification target, and its
 * messages differ by an action in their data, so the tests await that target by action. Every
 * other answer is awaited on the target named after the call.
 */
package com.bytedance.ttgame.gbridge.optional;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

public class ReactNativeTest extends OptionalTestBase {

    /**
     * One target for all window and bundle notifications; they are told apart by action.
     */
    private static final String NOTIFICATION = "GMRNUnityNotification";

    private static void registerReactNative() {
        call("registerReactNative", "{}");
        listen(NOTIFICATION);
    }

    /**
     * Payload naming a single window for hide, show and close.
     */
    private static String window(String id) {
        return "{\"windowId\":\"" + id + "\"}";
    }

    @Test
    public void pagesOpenHideShowAndCloseWithTheirListenersTold() throws Exception {
        registerReactNative();
        // params is itself a JSON string inside the payload, hence the escaped quotes; inGameId
        // comes back in the windowOpened notification.
        call("openPage", "{\"url\":\"https://rn.test.example/page.html\",\"inGameId\":\"g7\","
                + "\"params\":\"{\\\"tab\\\":2}\"}");
        // The page listener answers twice: the window, then the page.
        String id = await("openPage", "type", 1).getString("windowId");
        // The page answer carries windowId "0" rather than the window's id, so the id is taken
        // from the type 1 answer.
        assertEquals("0", await("openPage", "type", 2).getString("windowId"));
        JSONObject opened = await(NOTIFICATION, "action", "windowOpened");
        assertEquals("g7", opened.getJSONObject("params").getString("inGameId"));
        // getRNPages lists the open ids as quoted JSON strings, so the id is searched for with its
        // quotes.
        assertTrue(sync("getRNPages", null).getString("value").contains("\"" + id + "\""));

        // A message with an empty event name is refused with -1; the "refresh" message is
        // accepted.
        call("sendMessageToPage", "{\"windowId\":\"" + id + "\",\"event\":\"\",\"message\":\"m\"}");
        assertEquals(-1, await("sendMessageToPage").getInt("code"));
        call("sendMessageToPage", "{\"windowId\":\"" + id + "\",\"event\":\"refresh\",\"message\":\"m\"}");
        assertEquals(0, await("sendMessageToPage").getInt("code"));
        call("hidePage", window(id));
        assertTrue(await("hidePage").getBoolean("status"));
        JSONObject hidden = await(NOTIFICATION, "action", "windowHidden").getJSONObject("params");
        assertTrue(hidden.getBoolean("hidden"));
        // messages is 1 after one refused and one accepted message.
        assertEquals(1, hidden.getInt("messages"));
        call("showPage", window(id));
        assertTrue(await("showPage").getBoolean("status"));

        call("closePage", window(id));
        assertTrue(await("closePage").getBoolean("status"));
        // A second close answers false, and hiding the closed window fails too.
        call("closePage", window(id));
        assertFalse(await("closePage").getBoolean("status"));
        call("hidePage", window(id));
        assertFalse(await("hidePage").getBoolean("status"));
        assertFalse(sync("getRNPages", null).getString("value").contains("\"" + id + "\""));

        call("startBindPage", "{}");
        assertEquals(0, await("startBindPage", "type", 2).getInt("code"));
        call("closeAllPages", "{}");
        // After closeAllPages the page list is the empty array.
        assertEquals("[]", sync("getRNPages", null).getString("value"));
    }

    @Test
    public void configNoticesAndScenesComeFromTheServer() throws Exception {
        registerReactNative();
        // Reports the role's home as loaded; the notice queries below are answered for this role.
        call("gameHomeDidLoadWithRoleId", "{\"roleId\":\"r-notices\",\"roleName\":\"n\",\"serverId\":\"s\"}");
        call("queryConfigValueByKey", "{\"key\":\"rn_enable\"}");
        // A known key answers its value as a string, and an unknown key answers an empty string.
        assertEquals("1", await("queryConfigValueByKey").getString("values"));
        call("queryConfigValueByKey", "{\"key\":\"unknown\"}");
        assertEquals("", await("queryConfigValueByKey").getString("values"));

        call("queryActivityNotify", "{}");
        // The summary has type "1" and a count of "4"; the type "1" list then holds 2 entries, and
        // notice 1002 is of type "2".
        JSONObject all = await("queryActivityNotify");
        assertEquals("1", all.getString("type"));
        assertEquals("4", all.getString("count"));
        call("queryActivityNotifyDataByType", "{\"type\":\"1\"}");
        JSONObject byType = await("queryActivityNotifyDataByType");
        assertEquals(0, byType.getInt("code"));
        assertEquals(2, new JSONArray(byType.getString("data")).length());
        call("queryActivityNotifyById", "{\"id\":\"1002\"}");
        assertEquals("2", await("queryActivityNotifyById").getString("type"));

        // The icon seen: the server marks the role's notices read.
        call("notifyIconClickSceneDid", "{}");
        // Drops whatever the click sent, so none of it can be taken by the await below.
        sent();
        call("queryActivityNotify", "{}");
        assertEquals("0", await("queryActivityNotify").getString("count"));

        call("getSceneData", "{\"type\":\"lobby\"}");
        JSONObject scene = await("getSceneData").getJSONArray("list").getJSONObject(0);
        // Scene and activity URLs end in a path built from the type or the activity id; for
        // example, lobby gives scene_lobby.html.
        assertTrue(scene.getString("url").endsWith("/static/rn/scene_lobby.html"));
        call("getSenceUrl", "{\"type\":\"face\"}");
        assertTrue(await("getSenceUrl").getString("url").endsWith("/static/rn/scene_face.html"));
        call("fetchActivityUrlWithId", "{\"activityId\":\"1003\"}");
        assertTrue(await("fetchActivityUrlWithId").getString("activityUrl").endsWith("/static/rn/activity_1003.html"));
    }

    @Test
    public void bundleInitTellsTheHeldBundlesAndDebugIsKept() throws Exception {
        registerReactNative();
        call("initBundlePackages", "{}");
        // The call answers with empty data, and the bundles held come separately in a bundlesReady
        // notification with "activity" first.
        assertEquals("{}", await("initBundlePackages").toString());
        JSONArray bundles = await(NOTIFICATION, "action", "bundlesReady").getJSONObject("params")
                .getJSONArray("bundles");
        assertEquals("activity", bundles.getString(0));

        // The debug flag that is set is read back as status true.
        call("setRNDebug", "{\"rnDebug\":true}");
        call("getRNDebug", "{}");
        assertTrue(await("getRNDebug").getBoolean("status"));
    }
}
