package sdk.main;

import android.content.Context;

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
 * Reads the bundled config.json asset into an sdk config and a channel map.
 */
public final class ConfigLoader {
  private static final String CONFIG_FILE_NAME = "config.json";

  private static Gson gson = new Gson();

  public ConfigHolder loadConfig(Context context) {
    InputStream is = null;
    ConfigHolder holder = new ConfigHolder();
    try {
      is = context.getAssets().open(CONFIG_FILE_NAME);
      // available() and a single read are trusted to return the whole asset. A short read would
      // leave trailing zero bytes in the buffer.
      int size = is.available();
      byte[] buffer = new byte[size];
      is.read(buffer);
      String json = new String(buffer, "UTF-8");
      JsonObject root = (JsonObject) new JsonParser().parse(json);
      JsonObject jsonObject = root.getAsJsonObject("app");
      SdkConfig config = gson.fromJson(jsonObject, SdkConfig.class);
      holder.sdkConfig = config;
      // If "app" is absent, config is null here and the exception leaves channelConfig unset as
      // well.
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

  public class ConfigHolder {
    public SdkConfig sdkConfig;
    public
    Map<String, Object> channelConfig;
  }

}
