// Part of the game's server stand-in: the POI server of the LBS location module. It keeps the POIs the players
// report, per data set, each with its reporter (the user), in memory, and finds all players' POIs by distance (meters)
// and property filters; a player deletes only its own. It starts with one POI of another player ("player-2"): shop-9
// in data set "shops", in Tokyo.
package gameserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LbsEndpoints implements GameServer.Endpoints {
    private static final double EARTH_RADIUS_M = 6371008.8;
    private static final List<String> OPS = Arrays.asList("=", "!=", ">", ">=", "<", "<=");
    /** Data set to its POIs by reporter and primary key: {primaryKey, properties, latLng{latitude, longitude}}. */
    private final Map<String, Map<String, JSONObject>> pois = new ConcurrentHashMap<>();

    LbsEndpoints() {
        try {
            answer(new GameServer.Request("POST", "/gsdk/lbs/poi/report", Map.of("user", "player-2",
                    "data_set", "shops", "primary_key", "shop-9", "properties", "{\"level\":\"4\",\"kind\":\"market\"}",
                    "latitude", "35.6852", "longitude", "139.7528"), new byte[0], Map.of()));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public Object answer(GameServer.Request request) throws JSONException {
        Map<String, String> p = request.params;
        if (!request.path.startsWith("/gsdk/lbs/poi/")) {
            return null;
        }
        if (p.getOrDefault("user", "").isEmpty() || p.getOrDefault("data_set", "").isEmpty()) {
            return GameServer.answer(1, "user and data_set required", null);
        }
        Map<String, JSONObject> set = pois.computeIfAbsent(p.get("data_set"), k -> new ConcurrentHashMap<>());
        String mine = p.get("user") + "\n";
        switch (request.method + " " + request.path) {
            case "POST /gsdk/lbs/poi/report":
                if (p.getOrDefault("primary_key", "").isEmpty()) {
                    return GameServer.answer(1, "primary_key required", null);
                }
                set.put(mine + p.get("primary_key"), new JSONObject().put("primaryKey", p.get("primary_key"))
                        .put("properties", new JSONObject(p.getOrDefault("properties", "{}")))
                        .put("latLng", new JSONObject().put("latitude", number(p, "latitude"))
                                .put("longitude", number(p, "longitude"))));
                return GameServer.answer(0, "success", null);
            case "GET /gsdk/lbs/poi/near":
                return near(set, p);
            case "POST /gsdk/lbs/poi/delete":
                JSONArray keys = new JSONArray(p.getOrDefault("primary_keys", "[]"));
                List<String> missing = new ArrayList<>();
                for (int i = 0; i < keys.length(); i++) {
                    if (set.remove(mine + keys.getString(i)) == null) {
                        missing.add(keys.getString(i));
                    }
                }
                return missing.isEmpty() ? GameServer.answer(0, "success", null)
                        : GameServer.answer(2, "no poi " + String.join(", ", missing), null);
            default:
                return null;
        }
    }

    /** The POIs between the distances (NaN: no bound) that pass every filter, nearest first, at most num (0: all). */
    private static JSONObject near(Map<String, JSONObject> set, Map<String, String> p) throws JSONException {
        double lat = number(p, "latitude"), lng = number(p, "longitude");
        double min = number(p, "min_distance"), max = number(p, "max_distance");
        JSONArray filters = p.containsKey("filters") && !"null".equals(p.get("filters"))
                ? new JSONArray(p.get("filters")) : new JSONArray();
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject poi : set.values()) {
            JSONObject at = poi.getJSONObject("latLng");
            double distance = distance(lat, lng, at.getDouble("latitude"), at.getDouble("longitude"));
            if (!(distance < min) && !(distance > max)) {
                Boolean passes = passes(poi.getJSONObject("properties"), filters);
                if (passes == null) {
                    return GameServer.answer(1, "unknown filter op in " + filters, null);
                }
                if (passes) {
                    found.add(new JSONObject(poi.toString()).put("distance", distance));
                }
            }
        }
        found.sort((a, b) -> Double.compare(a.optDouble("distance"), b.optDouble("distance")));
        int num = (int) number(p, "num");
        JSONArray points = new JSONArray();
        for (int i = 0; i < found.size() && (num <= 0 || i < num); i++) {
            points.put(found.get(i));
        }
        return GameServer.answer(0, "success", new JSONObject().put("points", points));
    }

    /** Filters {key, value, op}: op = != > >= < <=, numbers compared as numbers; null for an unknown op. */
    private static Boolean passes(JSONObject properties, JSONArray filters) throws JSONException {
        for (int i = 0; i < filters.length(); i++) {
            JSONObject filter = filters.getJSONObject(i);
            String op = filter.optString("op");
            if (!OPS.contains(op)) {
                return null;
            }
            String have = properties.optString(filter.optString("key"), null);
            if (have == null) {
                if (!"!=".equals(op)) {
                    return false;
                }
                continue;
            }
            String want = filter.optString("value");
            int order;
            try {
                order = Double.compare(Double.parseDouble(have), Double.parseDouble(want));
            } catch (NumberFormatException notNumbers) {
                order = have.compareTo(want);
            }
            boolean ok = "=".equals(op) ? order == 0 : "!=".equals(op) ? order != 0 : ">".equals(op) ? order > 0
                    : ">=".equals(op) ? order >= 0 : "<".equals(op) ? order < 0 : order <= 0;
            if (!ok) {
                return false;
            }
        }
        return true;
    }

    private static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * EARTH_RADIUS_M * Math.asin(Math.sqrt(a));
    }

    private static double number(Map<String, String> p, String name) {
        try {
            return Double.parseDouble(p.getOrDefault(name, "NaN"));
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }
}
