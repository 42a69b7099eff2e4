// Stand-in for the maker's device-register library (not served by any registry): obtains a device
// id and an install id from the device-register server (POST /service/2/device_register/ on the
// log host, or on the host the system property gsdk.server names) once per install, keeps them in
// the app's SharedPreferences "device_register" so later starts get the same ids without a request,
// and tells each listener on the main thread once they are ready: new ids as onDeviceInfoChanged
// and onRemoteConfigUpdate(true, true), kept ids as onDidLoadLocally(true). A failed request is
// logged and tells nobody.
package sdk.wrapper_device_register;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

import app.wrapper_device_register.DeviceRegister.Listener;
import sdk.wrapper_applog.AppLog;

public class DeviceRegister {
    /** Told when the device id and install id are ready. */
    public interface OnConfigUpdateListener extends Listener {
    }

    /** Ids of this install, "" until ready; read only. */
    public static volatile String did = "", iid = "";
    private static final String TAG = "DeviceRegister";

    public static String getDeviceId() {
        return did;
    }

    public static String getIid() {
        return iid;
    }
    /** The log host of the event log, used when gsdk.server is not set. */
    private static final String LOG_HOST = "https://log.service.example/";
    private static final String PATH = "/service/2/device_register/";
    private static final List<Listener> LISTENERS = new CopyOnWriteArrayList<>();
    private static SharedPreferences prefs;
    private static boolean issued, ready;

    /** Loads the kept ids and tells the listeners, or asks the server for new ones in the background; once. */
    public static synchronized void start(Context context) {
        if (prefs != null) {
            return;
        }
        prefs = context.getSharedPreferences("device_register", Context.MODE_PRIVATE);
        load();
        if (did.isEmpty() || iid.isEmpty()) {
            did = "";
            iid = "";
            final String body = request(context).toString();
            new Thread(() -> register(body), TAG).start();
        } else {
            ready(false);
        }
    }

    /** The request body: app id, channel, package, the install key cdid (made once, kept), device and OS. */
    private static JSONObject request(Context context) {
        String cdid = prefs.getString("cdid", "");
        if (cdid.isEmpty()) {
            cdid = UUID.randomUUID().toString();
            prefs.edit().putString("cdid", cdid).commit();
        }
        JSONObject body = new JSONObject(AppLog.params());
        body.remove("device_id");
        body.remove("iid");
        try {
            body.put("package", context.getPackageName()).put("cdid", cdid).put("os", "android")
                    .put("device_brand", Build.BRAND).put("device_manufacturer", Build.MANUFACTURER);
        } catch (Exception e) {
            // JSONException: not with these keys
        }
        return body;
    }

    /** Sends the request; keeps the ids of a good answer and tells the listeners, else logs the failure. */
    private static void register(String body) {
        HttpURLConnection connection = null;
        try {
            String server = System.getProperty("gsdk.server");
            URL to = new URL(server == null || server.isEmpty() ? LOG_HOST : server);
            connection = (HttpURLConnection) new URL(to.getProtocol(), to.getHost(), to.getPort(), PATH)
                    .openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            int status = connection.getResponseCode();
            InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            if (in != null) {
                try (InputStream s = in) {
                    byte[] buf = new byte[4096];
                    for (int n; (n = s.read(buf)) != -1; ) {
                        bytes.write(buf, 0, n);
                    }
                }
            }
            String text = bytes.toString("UTF-8");
            JSONObject answer = new JSONObject(text);
            long d = answer.optLong("device_id"), i = answer.optLong("install_id");
            if (status != 200 || answer.optInt("error_code", -1) != 0 || d <= 0 || i <= 0) {
                Log.w(TAG, "device register failed: HTTP " + status + " " + text);
                return;
            }
            synchronized (DeviceRegister.class) {
                did = String.valueOf(d);
                iid = String.valueOf(i);
                prefs.edit().putString("device_id", did).putString("install_id", iid).commit();
                ready(true);
            }
        } catch (Exception e) {
            Log.w(TAG, "device register failed", e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static void ready(boolean isNew) {
        issued = isNew;
        ready = true;
        for (Listener l : LISTENERS) {
            tell(l);
        }
    }

    /** Reads the kept ids again (after start). */
    public static synchronized void load() {
        if (prefs != null) {
            did = prefs.getString("device_id", "");
            iid = prefs.getString("install_id", "");
        }
    }

    /** Adds a listener; when the ids are ready already, it is told at once. */
    public static synchronized void add(Listener l) {
        LISTENERS.add(l);
        if (ready) {
            tell(l);
        }
    }

    private static void tell(final Listener l) {
        final boolean isNew = issued;
        final String d = did, i = iid;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (isNew) {
                l.onDeviceInfoChanged(d, i);
                l.onRemoteConfigUpdate(true, true);
            } else {
                l.onDidLoadLocally(true);
            }
        });
    }

    /** Puts the ids and the common parameters of the event log; the flag is not used. */
    public static void fillBasicData(Map<String, String> data, boolean flag) {
        data.putAll(AppLog.params());
    }
}
