// Stand-in for the servers of the SDK's optional modules (part of the game's server stand-in): the
// translate service, the praise dialog backend, the diagnosis server's UDP probe strategy and the UDP
// echo (speed) server the probe pings, opened on 127.0.0.1.
package gameserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class OptionalEndpoints implements GameServer.Endpoints {
    /** The praise backend's code for "the dialog may show"; any other code keeps it hidden. */
    private static final int PRAISE_ENABLE = 100, PRAISE_ASKED = 101;
    /** The speed server's time on the way, so that a round trip on this machine is not 0 ms. */
    public static final long ECHO_DELAY_MS = 5;

    private final DatagramSocket echo;
    /** Devices the praise backend has let see the dialog. */
    private final Map<String, Boolean> praised = new ConcurrentHashMap<>();
    private volatile boolean commonStrategy = true;

    OptionalEndpoints() throws IOException {
        echo = new DatagramSocket(0, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(this::echoLoop, "udp-echo");
        thread.setDaemon(true);
        thread.start();
    }

    /** The UDP speed server: every datagram goes back to its sender as it came, ECHO_DELAY_MS later. */
    private void echoLoop() {
        byte[] buffer = new byte[1500];
        while (!echo.isClosed()) {
            DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
            try {
                echo.receive(packet);
                Thread.sleep(ECHO_DELAY_MS);
                echo.send(new DatagramPacket(packet.getData(), packet.getLength(), packet.getSocketAddress()));
            } catch (IOException | InterruptedException e) {
                return;
            }
        }
    }

    @Override
    public Object answer(GameServer.Request request) throws JSONException {
        switch (request.path) {
            case "/gsdk/translate/text":
                return translate(request.params);
            case "/gsdk/translate/detect":
                return detect(request.params);
            case "/praise/enable":
                return praiseEnable(request.params);
            case "/udp/strategy":
                return strategy(request.params);
            default:
                return null;
        }
    }

    /** Each text comes back marked with the target language: "[ja] hello". */
    private JSONObject translate(Map<String, String> params) throws JSONException {
        String language = params.getOrDefault("to_language", "");
        JSONArray texts = new JSONArray(params.getOrDefault("origin_text", "[]"));
        JSONArray translations = new JSONArray();
        for (int i = 0; i < texts.length(); i++) {
            String text = texts.getString(i);
            String translated = text.startsWith(mark(language)) ? text : mark(language) + text;
            translations.put(new JSONObject().put("origin_text", text).put("translated_text", translated));
        }
        return GameServer.answer(0, "success", new JSONObject().put("translations", translations));
    }

    /** true for a text already in the target language (one this service translated), so it needs none. */
    private JSONObject detect(Map<String, String> params) throws JSONException {
        String language = params.getOrDefault("to_language", "");
        JSONArray texts = new JSONArray(params.getOrDefault("origin_text", "[]"));
        JSONArray results = new JSONArray();
        for (int i = 0; i < texts.length(); i++) {
            results.put(texts.getString(i).startsWith(mark(language)));
        }
        return GameServer.answer(0, "success", new JSONObject().put("results", results));
    }

    private static String mark(String language) {
        return "[" + language + "] ";
    }

    /** The praise dialog may show once per device (did); later asks are refused. */
    private JSONObject praiseEnable(Map<String, String> params) throws JSONException {
        String did = params.get("did");
        if (did == null || did.isEmpty()) {
            return GameServer.answer(-1, "did required", null);
        }
        if (praised.putIfAbsent(did, Boolean.TRUE) == null) {
            return GameServer.answer(PRAISE_ENABLE, "enable", null);
        }
        return GameServer.answer(PRAISE_ASKED, "already asked", null);
    }

    /**
     * On (default): type "common" (the probe the module starts) gets the strategy as "game" does; off: it gets none,
     * for tests whose frames come at once (the probe's monitor counts frames with no end).
     */
    public void setCommonStrategy(boolean on) {
        commonStrategy = on;
    }

    /**
     * The probe strategy, for type "common" and "game" (a scene test): the echo server above as the one speed server,
     * five pings 100 ms apart, valid from a minute ago for ten minutes, a round every minute, system info and frames
     * sampled every second.
     */
    private JSONObject strategy(Map<String, String> params) throws JSONException {
        String type = params.getOrDefault("type", "common");
        if (!commonStrategy && !"game".equals(type)) {
            return new JSONObject().put("status", 0).put("msg", "no strategy");
        }
        long now = System.currentTimeMillis();
        JSONObject strategy = new JSONObject().put("id", 1).put("name", type)
                .put("begin_timestamp", String.valueOf(now - 60_000)).put("end_timestamp", String.valueOf(now + 600_000))
                .put("cmd", "ping").put("send_interval", 100).put("send_count", 5).put("test_interval", 60_000)
                .put("wait_time", 500).put("random_delay_time", 0).put("system_info_interval", 1000)
                .put("fps_interval", 1000);
        JSONArray servers = new JSONArray().put(new JSONObject().put("region_id", 1)
                .put("ip", echo.getLocalAddress().getHostAddress()).put("port", echo.getLocalPort()));
        return new JSONObject().put("status", 0).put("msg", "success")
                .put("data", new JSONObject().put("speed_svr_list", servers).put("strategy", strategy));
    }
}
