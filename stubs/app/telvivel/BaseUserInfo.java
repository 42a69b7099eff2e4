// Stand-in for the maker's account (passport) SDK (not served by any registry): a passport user.
package app.telvivel;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/** A passport user: id, connected platforms and the raw user JSON. */
public class BaseUserInfo {
    private final long userId;
    private final Map<String, BindInfo> bindMap = new HashMap<>();
    private final JSONObject rawData;

    BaseUserInfo(long userId, JSONObject rawData) {
        this.userId = userId;
        this.rawData = rawData;
    }

    public long getUserId() {
        return userId;
    }

    public Map<String, BindInfo> getBindMap() {
        return bindMap;
    }

    public JSONObject getRawData() {
        return rawData;
    }
}
