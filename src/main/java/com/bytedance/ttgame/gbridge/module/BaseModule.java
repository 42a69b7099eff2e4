/*
 * Shared base for the bridge modules, supplying the log tag, one Gson instance and static helpers.
 * The helpers put values into a JSON response and convert to and from JSON with Gson. Every helper
 * catches its own failure and prints the stack trace, so callers get a missing key or a null
 * result instead of an exception.
 */
package com.bytedance.ttgame.gbridge.module;

import com.bytedance.gbridge.IBridgeModule;
import com.google.gson.Gson;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

public interface BaseModule extends IBridgeModule {

    String TAG = "SdkInteraction";

    /**
     * A single Gson instance is shared by all implementers, and Gson instances are thread-safe, so
     * concurrent bridge calls may use it.
     */
    Gson GSON = new Gson();

    static void add(JSONObject response, String key, int value) {
        try {
            response.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    static void add(JSONObject response, String key, String value) {
        try {
            response.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    static void add(JSONObject response, String key, Object value) {
        try {
            response.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null both when parsing throws and when Gson itself yields null, so callers must
     * check for null.
     */
    static <T> T fromJson(String json, Class<T> clazz) {
        try {
            return GSON.fromJson(json, clazz);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return null;
    }

    static <T> T fromJson(String json, Type type) {
        try {
            return GSON.fromJson(json, type);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return null;
    }

    /**
     * Returns null if serialization throws.
     */
    static String toJson(Object object) {
        try {
            return GSON.toJson(object);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return null;
    }
}
