/*
 * Loads assets/config.json and keeps its root object and its "app" section as instance state.
 * parseConfig maps "app" to an SdkConfig and "channel" to a map, and returns both in a Config.
 * updateSDKConfig later merges extra primitive values into the retained app JSON and rebuilds
 * sdkConfig, so it builds on the same instance's earlier parse. Without that earlier parse, it
 * starts from an empty object. Errors are printed and swallowed rather than thrown.
 */
package com.bytedance.ttgame.core.init;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.ttgame.core.SdkConfig;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.Map;

import org.json.JSONObject;

/**
 * 通用解析器，既支持解析channel里面的，也支持解析app里面的
 */
public final class ConfigParserCommon {
    private static final String CONFIG_FILE_NAME = "config.json";

    private static Gson sGson = new Gson();

    /**
     * Changed in place by updateSDKConfig, so values merged in later calls build up rather than
     * reset.
     */
    private JsonObject mSdkJson;
    private JsonObject mConfigJson;

    public Config parseConfig(Context context) {
        Config config = new Config();
        try {
            parseConfigJsonFile(context);
            if (mSdkJson != null) {
                config.sdkConfig = sGson.fromJson(mSdkJson, SdkConfig.class);
                // This JSONObject copy holds every key from the "app" section, including keys that
                // do not map to an SdkConfig field.
                config.sdkConfig.rawConfig = new JSONObject(mSdkJson.toString());
            }
            if (mConfigJson != null) {
                JsonObject channelJson = mConfigJson.getAsJsonObject("channel");
                // An anonymous TypeToken subclass keeps the generic Map<String, Object> type at
                // runtime; Gson turns JSON numbers in such a map into Double.
                Type type = new TypeToken<Map<String, Object>>() {
                }.getType();
                config.channelConfig = sGson.fromJson(channelJson, type);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return config;
    }

    private void parseConfigJsonFile(Context context) throws IOException {
        InputStream fis = null;
        try {
            fis = context.getAssets().open(CONFIG_FILE_NAME);
            // The buffer is sized from available(), and the bytes are then decoded as UTF-8.
            byte[] bytes = new byte[fis.available()];
            fis.read(bytes);
            String jsonString = new String(bytes, "UTF-8");
            // The root must be a JSON object; any other root throws ClassCastException, which
            // parseConfig catches.
            mConfigJson = (JsonObject) new JsonParser().parse(jsonString);
            mSdkJson = mConfigJson.getAsJsonObject("app");
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * A null or empty map returns at once and leaves config untouched. Empty keys are skipped, and
     * values other than String, Number, Boolean or Character are also skipped, including null,
     * lists and maps. An existing property with the same key is replaced. For example, {"debug":
     * true, "": 1, "ids": [1]} adds only "debug".
     */
    public void updateSDKConfig(Config config, Map<String, Object> extraMap) {
        if (extraMap == null || extraMap.isEmpty()) {
            return;
        }
        if (mSdkJson == null) {
            mSdkJson = new JsonObject();
        }
        try {
            for (Object key : extraMap.keySet()) {
                if (!TextUtils.isEmpty(key.toString())) {
                    Object value = extraMap.get(key.toString());
                    if (value instanceof String) {
                        mSdkJson.addProperty(key.toString(), (String) value);
                    } else if (value instanceof Number) {
                        mSdkJson.addProperty(key.toString(), (Number) value);
                    } else if (value instanceof Boolean) {
                        mSdkJson.addProperty(key.toString(), (Boolean) value);
                    } else if (value instanceof Character) {
                        mSdkJson.addProperty(key.toString(), (Character) value);
                    }
                }
            }
            // Replaces config.sdkConfig with a new object built from the merged JSON, so earlier
            // references to the old SdkConfig do not see the update.
            config.sdkConfig = sGson.fromJson(mSdkJson, SdkConfig.class);
            config.sdkConfig.rawConfig = new JSONObject(mSdkJson.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * An inner, non-static class, so each instance belongs to a parser. Both fields stay null when
     * their section is missing or parsing fails first.
     */
    public class Config {
        public SdkConfig sdkConfig;

        public Map<String, Object> channelConfig;
    }
}
