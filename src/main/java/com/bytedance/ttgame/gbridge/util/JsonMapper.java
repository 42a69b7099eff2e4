/*
 * Static helpers that hand serialisation to BaseModule.toJson and can parse that string back into
 * a JSONObject.
 */
package com.bytedance.ttgame.gbridge.util;

import com.bytedance.ttgame.gbridge.module.BaseModule;

import org.json.JSONObject;

/**
 * Turns a result object into the JSON string that the bridge nests in its messages.
 */
public class JsonMapper {

    private JsonMapper() {
    }

    public static String toJson(Object object) {
        return BaseModule.toJson(object);
    }

    /**
     * The same JSON as an object, for replies that are the object itself; null if it does not
     * serialise to a JSON object.
     */
    public static JSONObject toJsonObject(Object object) {
        // Any exception becomes null, including a parse failure when the string is a JSON array or
        // is not JSON at all.
        try {
            return new JSONObject(toJson(object));
        } catch (Exception e) {
            return null;
        }
    }
}
