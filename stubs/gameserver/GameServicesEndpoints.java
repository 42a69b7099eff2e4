// Part of the game server stand-in (see GameServer): the game services. Zones and their servers (each listed from
// a lowest game version on, its ping target this server's own address), the roles of each user, CD keys (each
// exchanged once) and gift activities (each step claimed once per user and role), notices by region, language and
// scene, and the files uploaded to it. Users are named by their access token (AccountEndpoints).
package gameserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class GameServicesEndpoints implements GameServer.Endpoints {

    /** Codes of the game info answers. */
    private static final int PARAM_ERROR = -130001, TOKEN_INVALID = -130002, SERVER_LIST_EMPTY = -130003;
    /** Codes of the CD key, gift and upload answers. */
    private static final int NOT_FOUND = 1, ALREADY_USED = 2, NO_SUCH_STEP = 3, BAD_REQUEST = 4;
    private static final String[] ZONES = {"Asia", "America"};
    /** Servers: id, name, zone (index in ZONES), lowest game version that lists it. */
    private static final Object[][] SERVERS = {{101, "Tokyo-1", 0, "1.0.0"}, {102, "Tokyo-2", 0, "1.0.0"},
            {201, "Oregon-1", 1, "1.0.0"}, {901, "Preview", 1, "2.0.0"}};
    /** Gift activities: activity id, step (process) id, reward item, count. */
    private static final Object[][] GIFTS = {{"login_gift", "day1", "gold", 100}, {"login_gift", "day2", "gem", 10}};
    /** Notices: id, region, language, scene, title, content. */
    private static final String[][] NOTICES = {
            {"n-us-1", "US", "en", "1", "Maintenance", "Servers are down for maintenance on Friday 02:00-04:00 UTC."},
            {"n-us-2", "US", "en", "2", "Summer event", "Log in daily for the summer gifts."},
            {"n-jp-1", "JP", "ja", "1", "メンテナンス", "金曜日 11:00-13:00 (JST) はメンテナンスです。"}};

    private final AccountEndpoints accounts;
    private final long started = System.currentTimeMillis() / 1000;
    private final Map<Long, List<JSONObject>> roles = new ConcurrentHashMap<>();
    /** CD key → user id that exchanged it (0: not yet). */
    private final Map<String, Long> cdKeys = new ConcurrentHashMap<>();
    private final Set<String> claimed = Collections.synchronizedSet(new HashSet<>());
    private final List<Upload> uploads = Collections.synchronizedList(new ArrayList<>());

    /** A file received: its type, scene, name, the game's parameters (JSON) and the bytes. */
    public static final class Upload {
        public final String type, scene, name, params;
        public final byte[] bytes;

        Upload(String type, String scene, String name, String params, byte[] bytes) {
            this.type = type;
            this.scene = scene;
            this.name = name;
            this.params = params;
            this.bytes = bytes;
        }
    }

    GameServicesEndpoints(AccountEndpoints accounts) {
        this.accounts = accounts;
        accounts.gameServices = this;
        for (String key : new String[] {"GSDK-WELCOME-2024", "GSDK-GOLD-0001", "GSDK-GOLD-0002"}) {
            cdKeys.put(key, 0L);
        }
    }

    /** Gives the user a role on a server, as the game server does when the player makes one. */
    public void addRole(long userId, String roleId, String name, String level, int serverId) throws JSONException {
        String serverName = "";
        for (Object[] s : SERVERS) {
            serverName = s[0].equals(serverId) ? (String) s[1] : serverName;
        }
        roles.computeIfAbsent(userId, k -> Collections.synchronizedList(new ArrayList<>())).add(new JSONObject()
                .put("roleId", roleId).put("name", name).put("level", level).put("realServerId", serverId)
                .put("serverName", serverName).put("loginTime", System.currentTimeMillis() / 1000)
                .put("avatarUrl", "").put("job", "").put("extra", ""));
    }

    /** The files received so far, oldest first. */
    public List<Upload> uploads() {
        synchronized (uploads) {
            return new ArrayList<>(uploads);
        }
    }

    @Override
    public Object answer(GameServer.Request request) throws JSONException {
        Map<String, String> p = request.params;
        long user = accounts.userId(p.get("access_token"));
        switch (request.method + " " + request.path) {
            case "GET /gsdk/gameinfo/server_list":
                return zones(request, new JSONObject(), "zoneList");
            case "GET /gsdk/gameinfo/role_list":
                return user == 0 ? GameServer.answer(TOKEN_INVALID, "access token invalid", null)
                        : GameServer.answer(0, "success", new JSONObject().put("roleList", roles(user)));
            case "GET /gsdk/gameinfo/server_and_role":
                return user == 0 ? GameServer.answer(TOKEN_INVALID, "access token invalid", null)
                        : zones(request, new JSONObject().put("roleList", roles(user)), "serverList");
            case "POST /gsdk/cdkey/exchange":
                return cdKey(user, p.getOrDefault("cd_key", ""));
            case "POST /gsdk/cdkey/gift_exchange":
                return gift(user, p);
            case "GET /gsdk/notice/list":
                return notices(p);
            case "POST /gsdk/file/upload":
                return upload(request);
            default:
                return null;
        }
    }

    /** The zones with the servers listed for the asked game_version, put under key into data. */
    private JSONObject zones(GameServer.Request request, JSONObject data, String key) throws JSONException {
        String version = request.params.getOrDefault("game_version", "");
        if (!version.matches("\\d+(\\.\\d+)*")) {
            return GameServer.answer(PARAM_ERROR, "game_version missing or not a version: " + version, null);
        }
        JSONArray zones = new JSONArray();
        int count = 0;
        for (int z = 0; z < ZONES.length; z++) {
            JSONArray servers = new JSONArray();
            for (Object[] s : SERVERS) {
                if ((int) s[2] == z && compareVersions(version, (String) s[3]) >= 0) {
                    servers.put(server(s, request.headers.get("Host").get(0)));
                }
            }
            count += servers.length();
            zones.put(new JSONObject().put("name", ZONES[z]).put("zoneId", z + 1)
                    .put("channelId", request.params.getOrDefault("channel_op", "")).put("extraInfo", "")
                    .put("extraKV", new JSONObject()).put("serverList", servers));
        }
        if (count == 0) {
            return GameServer.answer(SERVER_LIST_EMPTY, "no server for game version " + version, null);
        }
        return GameServer.answer(0, "success", data.put(key, zones));
    }

    private JSONObject server(Object[] s, String address) throws JSONException {
        boolean preview = !"1.0.0".equals(s[3]);
        return new JSONObject().put("serverId", String.valueOf(s[0])).put("serverName", s[1])
                .put("serverType", preview ? 1 : 0).put("entry", address).put("pingAddr", address)
                .put("ipList", new JSONArray().put(address.replaceFirst(":\\d+$", ""))).put("opStatus", 0)
                .put("realServerId", s[0]).put("isMerged", false).put("onlineLoad", 0).put("extraInfo", "")
                .put("cdn", new JSONArray()).put("urls", new JSONArray())
                .put("tags", new JSONArray().put(new JSONObject().put("value", preview ? 2 : 1)
                        .put("name", preview ? "preview" : "open")))
                .put("openTimestamp", started).put("extraKV", new JSONObject()).put("time", 0);
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0, i < y.length ? Integer.parseInt(y[i]) : 0);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    JSONArray roles(long user) {
        List<JSONObject> list = roles.getOrDefault(user, Collections.emptyList());
        synchronized (list) {
            return new JSONArray(list);
        }
    }

    private JSONObject cdKey(long user, String key) throws JSONException {
        if (user == 0) {
            return GameServer.answer(BAD_REQUEST, "access token invalid", null);
        }
        Long usedBy = cdKeys.get(key);
        if (usedBy == null) {
            return GameServer.answer(NOT_FOUND, "no such cdkey: " + key, null);
        }
        if (usedBy != 0 || !cdKeys.replace(key, 0L, user)) {
            return GameServer.answer(ALREADY_USED, "cdkey already exchanged", null);
        }
        return GameServer.answer(0, "success", null);
    }

    /** A step of a gift activity, claimed once per user and role; an activity not running has no process. */
    private JSONObject gift(long user, Map<String, String> p) throws JSONException {
        if (user == 0) {
            return GameServer.answer(BAD_REQUEST, "access token invalid", null);
        }
        String activity = p.getOrDefault("activity_id", ""), step = p.getOrDefault("process_id", "");
        Object[] gift = null;
        boolean running = false;
        for (Object[] g : GIFTS) {
            running |= g[0].equals(activity);
            gift = g[0].equals(activity) && g[1].equals(step) ? g : gift;
        }
        if (!running) {
            return GameServer.answer(0, "no activity", new JSONObject());
        }
        if (gift == null) {
            return GameServer.answer(NO_SUCH_STEP, "no such process: " + step, null);
        }
        if (!claimed.add(user + "/" + p.getOrDefault("role_id", "") + "/" + activity + "/" + step)) {
            return GameServer.answer(ALREADY_USED, "gift already claimed", null);
        }
        return GameServer.answer(0, "success", new JSONObject()
                .put("process", new JSONObject().put("activity_id", activity).put("process_id", step)
                        .put("status", "claimed"))
                .put("rewards", new JSONArray().put(new JSONObject().put("item", gift[2]).put("count", gift[3]))));
    }

    private JSONObject notices(Map<String, String> p) throws JSONException {
        JSONArray found = new JSONArray();
        for (String[] n : NOTICES) {
            if (n[1].equals(p.get("game_region")) && n[2].equals(p.get("game_language")) && n[3].equals(p.get("scene"))) {
                found.put(new JSONObject().put("announcementId", n[0]).put("language", n[2])
                        .put("scene", Integer.parseInt(n[3])).put("title", n[4]).put("content", n[5])
                        .put("targetUrl", "").put("priority", 1).put("image", "").put("encoding", "text")
                        .put("buttonText", "OK").put("startTime", started - 86400).put("expireTime", started + 30 * 86400)
                        .put("times", 1).put("frequency", 1).put("stick", 0).put("tab", "").put("extra", "")
                        .put("imageInfoJson", ""));
            }
        }
        return GameServer.answer(0, "success", new JSONObject().put("totalPage", 1).put("currentPage", 1)
                .put("pageSize", 20).put("data", found));
    }

    private JSONObject upload(GameServer.Request request) throws JSONException {
        Map<String, String> p = request.params;
        if (request.body.length == 0) {
            return GameServer.answer(BAD_REQUEST, "empty file", null);
        }
        uploads.add(new Upload(p.getOrDefault("type", ""), p.getOrDefault("scene", ""), p.getOrDefault("file_name", ""),
                p.getOrDefault("params", "{}"), request.body));
        return GameServer.answer(0, "success", new JSONObject().put("file_id", "file-" + uploads.size())
                .put("size", request.body.length));
    }
}
