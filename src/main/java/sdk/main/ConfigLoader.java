/*
 * Reads config.json from the app assets and splits it into two parts: the "app" section, parsed
 * into SdkConfig with its raw JSON kept alongside, and the "channel" section, parsed into a
 * generic map. Failures are printed, not thrown, so loadConfig then returns a holder with null or
 * partly filled fields. updateSDKConfig later merges extra values into that holder in place.
 */
package sdk.main;

import android.content.Context;

import com.bytedance.ttgame.core.SdkConfig;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.Map;

import org.json.JSONObject;

public final class ConfigLoader {
  private static final String CONFIG_FILE_NAME = "config.json";

  private static Gson gson = new Gson();

  public ConfigHolder loadConfig(Context context) {
    InputStream is = null;
    ConfigHolder holder = new ConfigHolder();
    try {
      is = context.getAssets().open(CONFIG_FILE_NAME);
      // The whole asset is read in one call sized by available(), then decoded as UTF-8.
      int size = is.available();
      byte[] buffer = new byte[size];
      is.read(buffer);
      String json = new String(buffer, "UTF-8");
      JsonObject root = (JsonObject) new JsonParser().parse(json);
      JsonObject jsonObject = root.getAsJsonObject("app");
      // rawConfig is set from the same section, so it keeps keys that SdkConfig has no field for.
      // Any exception in these steps skips the rest, which leaves channelConfig null.
      SdkConfig config = gson.fromJson(jsonObject, SdkConfig.class);
      holder.sdkConfig = config;
      config.rawConfig = new JSONObject(jsonObject.toString());
      jsonObject = root.getAsJsonObject("channel");
      Type type = new TypeToken<Map<String, Object>>() {
      }.getType();
      holder.channelConfig = gson.fromJson(jsonObject, type);
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      if (is != null) {
        try {
          is.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }
    return holder;
  }

  /**
   * Merges extra values over the "app" section of config and rebuilds its sdkConfig; an existing
   * key is overwritten. A null or empty map leaves config untouched. Values other than strings,
   * numbers, booleans and characters are dropped without notice.
   */
  public void updateSDKConfig(ConfigHolder config, Map<String, Object> extraMap) {
    if (extraMap == null || extraMap.isEmpty()) {
      return;
    }
    try {
      JsonObject sdkJson = new JsonObject();
      if (config.sdkConfig != null) {
        // The keys sdkConfig does not declare, then its fields as they are now (the start sets
        // some of them).
        sdkJson = (JsonObject) new JsonParser().parse(config.sdkConfig.rawConfig.toString());
        for (Map.Entry<String, JsonElement> field : gson.toJsonTree(config.sdkConfig).getAsJsonObject().entrySet()) {
          sdkJson.add(field.getKey(), field.getValue());
        }
      }
      for (Map.Entry<String, Object> entry : extraMap.entrySet()) {
        String key = entry.getKey();
        Object value = entry.getValue();
        if (value instanceof String) {
          sdkJson.addProperty(key, (String) value);
        } else if (value instanceof Number) {
          sdkJson.addProperty(key, (Number) value);
        } else if (value instanceof Boolean) {
          sdkJson.addProperty(key, (Boolean) value);
        } else if (value instanceof Character) {
          sdkJson.addProperty(key, (Character) value);
        }
      }
      // An extra key replaces the same key in the tree before this parse, so the new sdkConfig and
      // its refreshed rawConfig both carry the new value; if parsing throws, the holder keeps its
      // previous sdkConfig.
      config.sdkConfig = gson.fromJson(sdkJson, SdkConfig.class);
      config.sdkConfig.rawConfig = new JSONObject(sdkJson.toString());
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * An inner, non-static class, so instances are created through a ConfigLoader, as loadConfig
   * does.
   */
  public class ConfigHolder {
    public SdkConfig sdkConfig;
    public
    Map<String, Object> channelConfig;
  }

}
