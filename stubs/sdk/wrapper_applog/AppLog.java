// Stand-in for the maker's event-tracking (AppLog) library (not served by any registry): writes
// every event as one line to an in-memory log, oldest first, and to android.util.Log under the
// tag "AppLog"; keeps the custom headers, the user id and the session id of this start. The
// device and install ids come from sdk.wrapper_device_register.DeviceRegister.
package sdk.wrapper_applog;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import sdk.wrapper_device_register.DeviceRegister;

public class AppLog {
    public static final String TAG = "AppLog";
    /** Session id, new at every start of the process. */
    public static final String SESSION = UUID.randomUUID().toString();
    private static final List<String> EVENTS = new ArrayList<>();
    static final List<AppLogHelper.SessionCallback> SESSIONS = new CopyOnWriteArrayList<>();
    static volatile Bundle headers = new Bundle();
    static volatile long userId;
    private static volatile String aid = "", channel = "", version = "";

    /** Starts the log for the app (app id, channel, app version), then the device register. */
    public static void start(Context context, String appId, String appChannel) {
        aid = appId;
        channel = appChannel;
        version = a(context);
        DeviceRegister.start(context);
    }

    /** Writes one event: its name and its parameters as JSON. */
    public static void onEvent(String name, JSONObject params) {
        String line = name + " " + (params == null ? "{}" : params);
        synchronized (EVENTS) {
            EVENTS.add(line);
        }
        Log.i(TAG, line);
    }

    /** Writes an event of the older kind: a copy of json with the given key/value pairs added. */
    public static void onEvent(String name, JSONObject json, Object... pairs) {
        try {
            JSONObject p = json == null ? new JSONObject() : new JSONObject(json.toString());
            for (int i = 0; i < pairs.length; i += 2) {
                p.put((String) pairs[i], pairs[i + 1]);
            }
            onEvent(name, p);
        } catch (JSONException e) {
            onEvent(name, json);
        }
    }

    /** The events written so far, oldest first. */
    public static List<String> getEvents() {
        synchronized (EVENTS) {
            return new ArrayList<>(EVENTS);
        }
    }

    /** Tells a session callback the session of this start, and later user id changes. */
    public static void addSession(AppLogHelper.SessionCallback callback) {
        SESSIONS.add(callback);
        callback.onSessionStart(userId, SESSION, new JSONObject());
    }

    /** Common parameters: app id, device and install ids, channel, app version, OS and model. */
    public static Map<String, String> params() {
        Map<String, String> m = new LinkedHashMap<>();
        m.put("aid", aid);
        m.put("device_id", DeviceRegister.did);
        m.put("iid", DeviceRegister.iid);
        m.put("channel", channel);
        m.put("app_version", version);
        m.put("device_platform", "android");
        m.put("os_version", Build.VERSION.RELEASE);
        m.put("device_model", Build.MODEL);
        return m;
    }

    /** App id. */
    public static String j() {
        return aid;
    }

    /** Device id. */
    public static String n() {
        return DeviceRegister.did;
    }

    /** Version name of the app, "" when unknown. */
    public static String a(Context context) {
        try {
            String v = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return v == null ? "" : v;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getSessionKey() {
        return SESSION;
    }
}
