// Stand-in for the share server (the share SDK's init and share info endpoints), part of the game
// server stand-in. It keeps the panels (id → channels) in memory and issues a tracked link per channel.
package gameserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * GET /share_strategy/v2/init/ (aid required): {err_no, err_tips, data{panel_list[{panel_id, channel_list}]}}.
 * POST /share_strategy/v2/info/ (JSON: panel_id, channel, title, text, share_url): {err_no, err_tips,
 * data{info_list[{channel, title, text, target_url}]}}, one entry per channel of the panel (or the one
 * channel asked for), each link carrying its channel and a share id issued here.
 */
public class ShareEndpoints implements GameServer.Endpoints {
    private final Map<String, List<String>> panels = new ConcurrentHashMap<>();
    private final AtomicLong shareIds = new AtomicLong();

    ShareEndpoints() {
        panels.put("game_share_panel", Arrays.asList("facebook", "messenger", "twitter", "instagram",
                "whatsapp", "line", "kakao", "snapchat", "vk", "system"));
    }

    @Override
    public Object answer(GameServer.Request request) throws JSONException {
        if ("GET".equals(request.method) && "/share_strategy/v2/init/".equals(request.path)) {
            if (request.params.get("aid") == null) {
                return result(1, "aid missing", null);
            }
            JSONArray panelList = new JSONArray();
            for (Map.Entry<String, List<String>> panel : panels.entrySet()) {
                panelList.put(new JSONObject().put("panel_id", panel.getKey())
                        .put("channel_list", new JSONArray(panel.getValue())));
            }
            return result(0, "success", new JSONObject().put("panel_list", panelList));
        }
        if ("POST".equals(request.method) && "/share_strategy/v2/info/".equals(request.path)) {
            JSONObject body = new JSONObject(request.text());
            List<String> channels = panels.get(body.optString("panel_id"));
            if (channels == null) {
                return result(2, "panel not found", null);
            }
            String asked = body.optString("channel", "");
            JSONArray infoList = new JSONArray();
            for (String channel : channels) {
                if (!asked.isEmpty() && !asked.equals(channel)) {
                    continue;
                }
                JSONObject info = new JSONObject().put("channel", channel)
                        .put("title", body.optString("title")).put("text", body.optString("text"));
                String url = body.optString("share_url", "");
                if (!url.isEmpty()) {
                    info.put("target_url", url + (url.contains("?") ? "&" : "?") + "share_channel=" + channel
                            + "&share_id=" + shareIds.incrementAndGet());
                }
                infoList.put(info);
            }
            return result(0, "success", new JSONObject().put("info_list", infoList));
        }
        return null;
    }

    private static JSONObject result(int errNo, String tips, JSONObject data) throws JSONException {
        JSONObject answer = new JSONObject().put("err_no", errNo).put("err_tips", tips);
        return data == null ? answer : answer.put("data", data);
    }
}
