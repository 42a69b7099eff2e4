/*
 * Persists the registered apps as one JSON array string through PrefsStore. loadApps parses that
 * string back into a map, and saveApps serializes a map into it. Both keep only entries passing
 * isValidApp, so an app that fails validation is dropped on either side.
 */
package app.welderix;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.common.wschannel.app.IWsApp;
import com.bytedance.common.wschannel.model.SsWsApp;
import com.bytedance.common.wschannel.server.WsChannelService;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import app.wrapper_utility.StringUtils;
import app.wrapper_utility.WsLogger;

/**
 * 将App信息以JSON形式存储在sp中
 */
class SpAppStore implements AppStore {

    private static final String TAG = "co";

    private final Context context;

    SpAppStore(Context context) {
        this.context = context;
    }

    @Override
    public Map<Integer, IWsApp> loadApps() {
        // LinkedHashMap keeps apps in the order they appear in the JSON array.
        Map<Integer, IWsApp> apps = new LinkedHashMap<>();
        try {
            String json = PrefsStore.getInstance(context).loadAppsJson();
            WsLogger.debug(TAG, "load from sp : " + json);
            if (TextUtils.isEmpty(json)) {
                return apps;
            }
            JSONArray jsonArray = new JSONArray(json);
            int cnt = jsonArray.length();
            if (cnt <= 0) {
                return apps;
            }
            for (int i = 0; i < cnt; i++) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                SsWsApp app = new SsWsApp.a().a(jsonObject);
                if (isValidApp(app)) {
                    apps.put(WsChannelService.a(app), app);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return apps;
    }

    /**
     * Rejects null, a non-positive channel id, app id, app version or FPID, an empty app key,
     * device id or install id, an empty connect URL list, and any platform other than 0.
     */
    private boolean isValidApp(IWsApp app) {
        if (app == null) {
            return false;
        }
        if (app.getChannelId() <= 0) {
            return false;
        }
        if (app.getAppId() <= 0) {
            return false;
        }
        if (StringUtils.isEmpty(app.getAppKey())) {
            return false;
        }
        if (app.getAppVersion() <= 0) {
            return false;
        }
        if (app.getConnectUrls().isEmpty()) {
            return false;
        }
        if (StringUtils.isEmpty(app.getDeviceId())) {
            return false;
        }
        if (app.getFPID() <= 0) {
            return false;
        }
        if (StringUtils.isEmpty(app.getInstallId())) {
            return false;
        }
        if (app.getPlatform() != 0) {
            return false;
        }
        return true;
    }

    @Override
    public void saveApps(Map<Integer, IWsApp> apps) {
        // A null map leaves the stored string untouched, while an empty map overwrites it with
        // "[]".
        if (apps == null) {
            return;
        }
        JSONArray ary = new JSONArray();
        synchronized (WsChannelService.class) {
            for (Map.Entry<Integer, IWsApp> entry : apps.entrySet()) {
                // Caught per entry, so an app whose validation or toJson throws is skipped and the
                // rest are still saved.
                try {
                    if (isValidApp(entry.getValue())) {
                        ary.put(entry.getValue().toJson());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        try {
            WsLogger.debug(TAG, "save to sp : " + ary.toString());
            PrefsStore.getInstance(context).saveAppsJson(ary.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
