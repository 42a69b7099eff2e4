/*
 * Copies every top-level field of the page's state-change payload into a string map and hands it
 * to CommonParams.updateCommonParams; nested objects and arrays arrive as their JSON text.
 */
package app.telvivel;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 页面状态改变
 */
public class H5StateChangedHandler implements MethodHandler{

    private String eventName = "bytedcert.h5_state_changed";

    @Override
    public String handle(ApiRequest dialog, BridgeMessage msg) {
        try {
            JSONObject jsonObject = new JSONObject(msg.json);
            Map<String, String> stringMap = new HashMap<>();
            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                Object value = jsonObject.opt(key);
                // Values are stringified so the map is uniformly String-typed, e.g. {"a":1} stores
                // key a with "1".
                stringMap.put(key, value != null ? value.toString() : null);
            }
            CommonParams.updateCommonParams(stringMap);
        } catch (JSONException e) {
            // A malformed payload updates nothing, and the handler still returns null.
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public String methodName() {
        return eventName;
    }

}
