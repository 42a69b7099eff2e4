// Stand-in for the game's server (the SDK hosts of ChannelConstants and the like): a plain HTTP server on 127.0.0.1
// that answers the SDK's init-path endpoints from what each request carries and from state it keeps in memory.
package gameserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The server the SDK talks to. Start it, set the system property {@code gsdk.server} to {@link #baseUrl()}, and every
 * request of the SDK comes here. Answers are JSON in the shapes of the SDK's response classes (code 0 = success);
 * the device register (the log host's endpoint, client: the device-register stand-in) answers with error_code.
 */
public class GameServer {
    /** Caller name of the SDK settings request; the APP settings request carries none and is kept under "". */
    public static final String SDK = "gsdk", APP = "";

    /** Version (8 digits) in the agreement and policy URLs; the SDK compares it between two cloud answers. */
    private static final String DOC_VERSION = "20240101";
    private static final String[] EMULATOR_MARKS = {"sdk_gphone", "emulator", "generic", "robolectric", "google_sdk",
            "android sdk built for", "genymotion", "goldfish", "ranchu", "vbox"};
    private static final String[] DEVICE_PARAMS = {"device_model", "device_type", "device_brand",
            "device_manufacturer", "os"};
    /** Countries the location endpoint knows: code, English (ASCII) name, language, name in that language, GeoNames id. */
    private static final String[][] COUNTRIES = {
            {"US", "United States", "en", "United States", "6252001"},
            {"GB", "United Kingdom", "en", "United Kingdom", "2635167"},
            {"JP", "Japan", "ja", "日本", "1861060"},
            {"KR", "South Korea", "ko", "대한민국", "1835841"},
            {"CN", "China", "zh", "中国", "1814991"},
            {"DE", "Germany", "de", "Deutschland", "2921044"},
            {"FR", "France", "fr", "France", "3017382"},
            {"BR", "Brazil", "pt", "Brasil", "3469034"}};

    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, JSONObject> settings = new ConcurrentHashMap<>();
    private volatile JSONObject abTestSettings = new JSONObject();
    private final JSONObject cloudOverrides = new JSONObject();
    /** Device register: device id per cdid, last install id per cdid. */
    private final Map<String, Long> deviceIds = new ConcurrentHashMap<>(), installIds = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private volatile boolean deviceRegisterOpen = true;
    /** The other areas' endpoints (accounts, pay, game services, ...), asked in order after the init-path ones. */
    private final List<Endpoints> areas = new ArrayList<>();
    private final AccountEndpoints accounts = new AccountEndpoints();
    private final GameServicesEndpoints gameServices = new GameServicesEndpoints(accounts);
    private final PayEndpoints pay = new PayEndpoints(accounts);
    private final OptionalEndpoints optional = new OptionalEndpoints();

    /** A request as an area sees it: query and form parameters in one map, the raw body, the headers. */
    public static final class Request {
        public final String method, path;
        public final Map<String, String> params;
        public final byte[] body;
        public final Map<String, List<String>> headers;

        Request(String method, String path, Map<String, String> params, byte[] body, Map<String, List<String>> headers) {
            this.method = method;
            this.path = path;
            this.params = params;
            this.body = body;
            this.headers = headers;
        }

        public String text() {
            return new String(body, StandardCharsets.UTF_8);
        }
    }

    /**
     * One area's endpoints: the answer to a request (a JSONObject or JSONArray as JSON, a String as HTML, a byte[]
     * as a file), or null when the path is not the area's own.
     */
    public interface Endpoints {
        Object answer(Request request) throws JSONException;
    }

    private GameServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        // Each area adds its endpoints here.
        areas.add(new WebEndpoints());
        areas.add(accounts);
        areas.add(new DownloadEndpoints());
        areas.add(new UpgradeEndpoints());
        areas.add(new ReactNativeEndpoints());
        areas.add(new MediaUploadEndpoints());
        areas.add(new EmoticonEndpoints());
        areas.add(new VoiceEndpoints());
        areas.add(new ReplayEndpoints());
        areas.add(new LbsEndpoints());
        areas.add(new ShareEndpoints());
        areas.add(optional);
        areas.add(gameServices);
        areas.add(pay);
        http.setExecutor(pool);
        http.start();
    }

    /** Starts a server on 127.0.0.1 at the port (0 = any free port). */
    public static GameServer start(int port) throws IOException {
        return new GameServer(port);
    }

    /** For example {@code http://127.0.0.1:54321}. */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** Every request so far, in order, as "METHOD path?query". */
    public List<String> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    /** Sets the settings answered to the settings request of this caller ({@link #SDK} or {@link #APP}). */
    public void putSettings(String callerName, JSONObject values) {
        settings.put(callerName == null ? APP : callerName, copy(values));
    }

    /** Sets the settings answered to the A/B test settings request. */
    public void putAbTestSettings(JSONObject values) {
        abTestSettings = copy(values);
    }

    /** Sets keys of the cloud config answer over the defaults. */
    public void putCloudConfig(JSONObject values) {
        synchronized (cloudOverrides) {
            for (Iterator<String> it = values.keys(); it.hasNext(); ) {
                String key = it.next();
                try {
                    cloudOverrides.put(key, values.get(key));
                } catch (JSONException e) {
                    throw new IllegalArgumentException(e);
                }
            }
        }
    }

    /** The account endpoints: their activation codes, the user behind a token. */
    public AccountEndpoints accounts() {
        return accounts;
    }

    /** The game service endpoints: roles of users, files received. */
    public GameServicesEndpoints gameServices() {
        return gameServices;
    }

    /** The pay endpoints: orders, goods, the receipt check. */
    public PayEndpoints pay() {
        return pay;
    }

    /** The optional modules' endpoints: whether the UDP probe's common strategy is handed out. */
    public OptionalEndpoints optional() {
        return optional;
    }

    /** Open (default): the device register endpoint issues ids; closed: it answers HTTP 503. */
    public void setDeviceRegisterOpen(boolean open) {
        deviceRegisterOpen = open;
    }

    public static void main(String[] args) throws IOException {
        GameServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(server.baseUrl());
    }

    private void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getRawPath();
        String query = exchange.getRequestURI().getRawQuery();
        requests.add(method + " " + path + (query == null ? "" : "?" + query));
        Map<String, String> params = parse(query);
        byte[] requestBody = exchange.getRequestBody().readAllBytes();
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
            parse(new String(requestBody, StandardCharsets.UTF_8)).forEach(params::putIfAbsent);
        }
        int status = 200;
        String type = "application/json; charset=utf-8";
        String body;
        byte[] file = null;
        try {
            Object answer = null;
            if ("POST".equals(method) && "/service/2/device_register/".equals(path)) {
                if (!deviceRegisterOpen) {
                    status = 503;
                    answer = registerError(2, "device register closed");
                } else {
                    answer = deviceRegister(new String(requestBody, StandardCharsets.UTF_8));
                    status = ((JSONObject) answer).getInt("error_code") == 0 ? 200 : 400;
                }
            } else if ("GET".equals(method)) {
                switch (path) {
                    case "/service/settings/v3/":
                        answer = settingsAnswer(settings.getOrDefault(params.getOrDefault("caller_name", APP), new JSONObject()));
                        break;
                    case "/gsdk/abtest/settings":
                        answer = settingsAnswer(abTestSettings);
                        break;
                    case "/gsdk/device/emulator":
                        answer = emulator(params);
                        break;
                    case "/gsdk/cloud/config":
                        answer = cloud(params);
                        break;
                    case "/gsdk/location/ip_location":
                        answer = location(params);
                        break;
                    case "/gsdk/web/whitelist":
                        answer = answer(0, "success", new JSONObject().put("white_list",
                                new JSONArray().put(http.getAddress().getAddress().getHostAddress())));
                        break;
                    default:
                }
            }
            Request request = new Request(method, path, params, requestBody, exchange.getRequestHeaders());
            for (int i = 0; answer == null && i < areas.size(); i++) {
                answer = areas.get(i).answer(request);
            }
            if (answer instanceof byte[]) {
                type = "application/octet-stream";
                body = "";
                file = (byte[]) answer;
            } else if (answer instanceof String) {
                type = "text/html; charset=utf-8";
                body = (String) answer;
            } else if (answer != null) {
                body = answer.toString();
            } else if ("GET".equals(method) && path.startsWith("/static/") && path.endsWith(".html")) {
                String name = path.substring(path.lastIndexOf('/') + 1, path.length() - 5);
                type = "text/html; charset=utf-8";
                body = "<!DOCTYPE html><html><head><title>" + name + "</title></head><body><h1>" + name
                        + "</h1></body></html>";
            } else {
                status = 404;
                body = answer(-1, "not found: " + path, null).toString();
            }
        } catch (JSONException e) {
            status = 500;
            body = "{\"code\":-1,\"message\":\"server error\"}";
        }
        byte[] bytes = file != null ? file : body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** {message, data{settings, vid_info}}, the shape of the settings and A/B test settings answers. */
    private static JSONObject settingsAnswer(JSONObject values) throws JSONException {
        return new JSONObject().put("message", "success")
                .put("data", new JSONObject().put("settings", values).put("vid_info", new JSONObject()));
    }

    /** {code, message, data}, the shape of most SDK answers (data left out when null). */
    public static JSONObject answer(int code, String message, JSONObject data) throws JSONException {
        JSONObject answer = new JSONObject().put("code", code).put("message", message);
        return data == null ? answer : answer.put("data", data);
    }

    /**
     * Device register, body JSON with aid and cdid (the install key): {error_code:0, device_id, install_id}, the
     * same device id for the same cdid and a new install id for each request; else {error_code:1, message}.
     */
    private JSONObject deviceRegister(String body) throws JSONException {
        JSONObject request;
        try {
            request = new JSONObject(body);
        } catch (JSONException e) {
            return registerError(1, "body is not JSON");
        }
        String cdid = request.optString("cdid");
        if (request.optString("aid").isEmpty()) {
            return registerError(1, "aid missing");
        }
        if (cdid.isEmpty()) {
            return registerError(1, "cdid missing");
        }
        long did = deviceIds.computeIfAbsent(cdid, k -> newId());
        long iid = newId();
        installIds.put(cdid, iid);
        return new JSONObject().put("error_code", 0).put("message", "success").put("device_id", did)
                .put("install_id", iid);
    }

    private long newId() {
        return 1 + (random.nextLong() & (Long.MAX_VALUE >> 1));
    }

    private static JSONObject registerError(int code, String message) throws JSONException {
        return new JSONObject().put("error_code", code).put("message", message);
    }

    private static JSONObject emulator(Map<String, String> params) throws JSONException {
        StringBuilder device = new StringBuilder();
        for (String name : DEVICE_PARAMS) {
            device.append(params.getOrDefault(name, "")).append(' ');
        }
        String text = device.toString().toLowerCase(Locale.ROOT);
        if (text.trim().isEmpty()) {
            return answer(1, "no device_model in request", null);
        }
        boolean emulator = false;
        for (String mark : EMULATOR_MARKS) {
            emulator |= text.contains(mark);
        }
        return answer(0, "success", new JSONObject().put("is_emulator", emulator));
    }

    private JSONObject cloud(Map<String, String> params) throws JSONException {
        if (params.getOrDefault("channel_id", "").isEmpty()) {
            return answer(1, "channel_id missing", null);
        }
        String docs = baseUrl() + "/static/agreement/" + DOC_VERSION + "/";
        JSONObject data = new JSONObject()
                .put("logo_url", "").put("protocol_url", docs + "user_agreement.html")
                .put("policy_url", docs + "privacy_policy.html").put("zb_protocol_url", docs + "zb_protocol.html")
                .put("protocol_check", false).put("identity_type", 0).put("little_helper", "false")
                .put("display_visitor", true).put("hide_login_way", new JSONArray()).put("login_list", new JSONArray())
                .put("one_key_conf", "").put("unlimited_visitor_status", false).put("multi_bind_status", false)
                .put("to_resolve_domains", new JSONArray()).put("game_net_quality_report", false)
                .put("pass_emulator", true).put("display_visitor_conf", true).put("is_can_unbind", true)
                .put("bind_limit", 0).put("gate_type", 0).put("age_limit", 0).put("gate_cd", 0)
                .put("pass_emulator_payment", true);
        synchronized (cloudOverrides) {
            for (Iterator<String> it = cloudOverrides.keys(); it.hasNext(); ) {
                String key = it.next();
                data.put(key, cloudOverrides.get(key));
            }
        }
        return answer(0, "success", data);
    }

    /**
     * A loopback or private address (or none) is located by the region the request names: sys_region, app_region
     * or region, or those inside intl_info, else the region or language of the language parameter.
     */
    private static JSONObject location(Map<String, String> params) throws JSONException {
        String ip = params.getOrDefault("ip", "");
        if (!ip.isEmpty() && !isLocal(ip)) {
            return answer(2, "no location known for ip " + ip, null);
        }
        String language = params.getOrDefault("language", "");
        String[] lang = language.split("[-_]");
        String region = first(params, "sys_region", "app_region", "region");
        if (region.isEmpty() && params.containsKey("intl_info")) {
            try {
                JSONObject intl = new JSONObject(params.get("intl_info"));
                Map<String, String> inner = new HashMap<>();
                for (Iterator<String> it = intl.keys(); it.hasNext(); ) {
                    String key = it.next();
                    inner.put(key, intl.optString(key));
                }
                region = first(inner, "sys_region", "app_region", "carrier_region");
            } catch (JSONException ignored) {
                // not JSON: no region from it
            }
        }
        if (region.isEmpty() && lang.length > 1 && lang[lang.length - 1].matches("[A-Za-z]{2}")) {
            region = lang[lang.length - 1];
        }
        String[] country = null;
        for (String[] c : COUNTRIES) {
            if (region.isEmpty() ? c[2].equalsIgnoreCase(lang[0]) : c[0].equalsIgnoreCase(region)) {
                country = c;
                break;
            }
        }
        if (country == null) {
            return answer(1, region.isEmpty() ? "no region in request" : "unknown region: " + region, null);
        }
        String name = country[2].equalsIgnoreCase(lang[0]) ? country[3] : country[1];
        return answer(0, "success", new JSONObject().put("country", new JSONObject().put("name", name)
                .put("ascii_name", country[1]).put("code", country[0])
                .put("geoname_id", Long.parseLong(country[4]))).put("subdivisions", new JSONArray()));
    }

    private static boolean isLocal(String ip) {
        if (!ip.matches("[0-9.]+|[0-9A-Fa-f:.]*:[0-9A-Fa-f:.]*")) {
            return false;
        }
        try {
            InetAddress address = InetAddress.getByName(ip);
            return (address.isLoopbackAddress() || address.isSiteLocalAddress()
                    || address.isLinkLocalAddress() || address.isAnyLocalAddress());
        } catch (IOException e) {
            return false;
        }
    }

    private static String first(Map<String, String> params, String... names) {
        for (String name : names) {
            String value = params.get(name);
            if (value != null && !value.isEmpty()) {
                return value;
            }
        }
        return "";
    }

    /** Query or form parameters, decoded; the first of a repeated name wins. */
    public static Map<String, String> parse(String query) {
        Map<String, String> params = new HashMap<>();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                String key = decode(eq < 0 ? pair : pair.substring(0, eq));
                params.putIfAbsent(key, eq < 0 ? "" : decode(pair.substring(eq + 1)));
            }
        }
        return params;
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    private static JSONObject copy(JSONObject values) {
        try {
            return values == null ? new JSONObject() : new JSONObject(values.toString());
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
