// Part of the game server stand-in (see GameServer): the server of the React Native pages. It keeps the game's page
// config values, its activities (id, notify type, unread count), which roles have read their activity notices, and
// answers page URLs on this server for activities and scenes, and the page bundles it serves.
package gameserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

class ReactNativeEndpoints implements GameServer.Endpoints {

    /** The activities: id, notify type, unread count. */
    private static final String[][] ACTIVITIES = {{"1001", "1", "2"}, {"1002", "2", "1"}, {"1003", "1", "1"}};
    private static final String[] BUNDLES = {"activity", "bind", "face_verify"};

    private static final Map<String, String> CONFIG = Map.of("rn_enable", "1", "home_activity_id", ACTIVITIES[0][0]);

    private final Set<String> readRoles = ConcurrentHashMap.newKeySet();

    @Override
    public Object answer(GameServer.Request request) throws JSONException {
        Map<String, String> params = request.params;
        String role = params.getOrDefault("role_id", "");
        switch (request.method + " " + request.path) {
            case "GET /gsdk/rn/activity/url":
                String activity = params.getOrDefault("activity_id", "");
                return activity.isEmpty() ? GameServer.answer(2, "activity_id missing", null)
                        : GameServer.answer(0, "success",
                                new JSONObject().put("url", page(request, "activity", activity)));
            case "GET /gsdk/rn/config":
                String value = CONFIG.get(params.getOrDefault("key", ""));
                return value == null ? GameServer.answer(1, "no config value " + params.get("key"), null)
                        : GameServer.answer(0, "success", new JSONObject().put("value", value));
            case "GET /gsdk/rn/notify":
                JSONArray notifies = new JSONArray();
                for (String[] a : ACTIVITIES) {
                    if (params.getOrDefault("id", a[0]).equals(a[0])
                            && params.getOrDefault("type", a[1]).equals(a[1])) {
                        notifies.put(new JSONObject().put("id", a[0]).put("type", a[1])
                                .put("count", readRoles.contains(role) ? 0 : Integer.parseInt(a[2])));
                    }
                }
                return GameServer.answer(0, "success", new JSONObject().put("notifies", notifies));
            case "POST /gsdk/rn/notify/read":
                readRoles.add(role);
                return GameServer.answer(0, "success", null);
            case "GET /gsdk/rn/scene":
                String type = params.getOrDefault("type", "");
                if (type.isEmpty()) {
                    return GameServer.answer(2, "type missing", null);
                }
                String url = page(request, "scene", type);
                return GameServer.answer(0, "success", new JSONObject().put("url", url)
                        .put("list", new JSONArray().put(new JSONObject().put("type", type).put("url", url))));
            case "GET /gsdk/rn/bundles":
                return GameServer.answer(0, "success", new JSONObject().put("bundles", new JSONArray(BUNDLES)));
            default:
                return null;
        }
    }

    private static String page(GameServer.Request request, String kind, String id) {
        return DownloadEndpoints.base(request) + "/static/rn/" + kind + "_" + id + ".html";
    }
}
