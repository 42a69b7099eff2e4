// Part of the game's server stand-in: the replay video server of the screen record module. It keeps the uploaded
// videos in memory with the ids it gives them (alias, share, video), the round and role they came from, lists
// them, reports their processing as done, and serves their files.
package gameserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReplayEndpoints implements GameServer.Endpoints {
    private static final String FILES = "/gsdk/replay/file/";
    /** Alias id to the video, in the field names of the SDK's VideoInfo, plus server_id and role_id. */
    private final Map<String, JSONObject> videos = Collections.synchronizedMap(new LinkedHashMap<>());
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final AtomicLong ids = new AtomicLong();

    @Override
    public Object answer(GameServer.Request request) throws JSONException {
        Map<String, String> p = request.params;
        String alias = p.getOrDefault("alias_id", "");
        switch (request.method + " " + request.path) {
            case "POST /gsdk/replay/upload":
                return upload(request, alias);
            case "GET /gsdk/replay/videos":
                return list(p);
            case "POST /gsdk/replay/delete":
                if (videos.remove(alias) == null) {
                    return GameServer.answer(2, "no video " + alias, null);
                }
                files.remove(alias);
                return GameServer.answer(0, "success", null);
            case "GET /gsdk/replay/progress":
                return videos.containsKey(alias)
                        ? GameServer.answer(0, "success", new JSONObject().put("progress", 1.0))
                        : GameServer.answer(2, "no video " + alias, null);
            default:
                return "GET".equals(request.method) && request.path.startsWith(FILES) && request.path.endsWith(".mp4")
                        ? files.get(request.path.substring(FILES.length(), request.path.length() - 4)) : null;
        }
    }

    /** A new video, or the new file of the video alias_id names. */
    private JSONObject upload(GameServer.Request request, String alias) throws JSONException {
        if (request.body.length == 0) {
            return GameServer.answer(1, "empty video", null);
        }
        JSONObject video = videos.get(alias);
        if (!alias.isEmpty() && video == null) {
            return GameServer.answer(2, "no video " + alias, null);
        }
        if (video == null) {
            long n = ids.incrementAndGet();
            alias = "alias-" + n;
            video = new JSONObject().put("aID", alias).put("shareId", "share-" + n).put("vID", "video-" + n)
                    .put("playUrl", "http://" + request.headers.get("Host").get(0) + FILES + alias + ".mp4")
                    .put("videoType", Integer.parseInt(request.params.getOrDefault("video_type", "0")))
                    .put("roundId", request.params.getOrDefault("round_id", "")).put("isShared", false)
                    .put("createTime", System.currentTimeMillis() / 1000).put("videoName", alias + ".mp4")
                    .put("server_id", request.params.getOrDefault("server_id", ""))
                    .put("role_id", request.params.getOrDefault("role_id", ""));
            videos.put(alias, video);
        }
        video.put("size", request.body.length);
        files.put(alias, request.body);
        return GameServer.answer(0, "success", new JSONObject().put("alias_id", alias)
                .put("share_id", video.getString("shareId")).put("video_id", video.getString("vID"))
                .put("video_url", video.getString("playUrl")));
    }

    /**
     * The role's videos (server_id, role_id when given), oldest first: those of alias_ids, or a page of page_size
     * (pages from 1).
     */
    private JSONObject list(Map<String, String> p) throws JSONException {
        List<String> aliases = p.containsKey("alias_ids")
                ? Arrays.asList(p.get("alias_ids").replaceAll("[\\[\\]\" ]", "").split(",")) : null;
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject video : new ArrayList<>(videos.values())) {
            if (matches(video, p, "server_id") && matches(video, p, "role_id")
                    && (aliases == null || aliases.contains(video.getString("aID")))) {
                found.add(video);
            }
        }
        int size = Integer.parseInt(p.getOrDefault("page_size", "0"));
        int pages = size <= 0 ? 1 : Math.max(1, (found.size() + size - 1) / size);
        int page = Math.min(pages, Math.max(1, Integer.parseInt(p.getOrDefault("page", "1"))));
        JSONArray list = new JSONArray();
        for (int i = size <= 0 ? 0 : (page - 1) * size; i < found.size() && (size <= 0 || i < page * size); i++) {
            list.put(found.get(i));
        }
        return GameServer.answer(0, "success", new JSONObject().put("video_list", list).put("current_page", page)
                .put("total_page_count", pages).put("total_video_count", found.size()).put("has_more", page < pages));
    }

    private static boolean matches(JSONObject video, Map<String, String> p, String key) {
        String want = p.getOrDefault(key, "");
        return want.isEmpty() || want.equals(video.optString(key));
    }
}
