// Stand-in for the maker's device-register library (not served by any registry): issues a device
// id and an install id once per install (random positive longs), keeps them in the app's
// SharedPreferences "device_register" so later starts get the same ids, and tells each listener on
// the main thread once they are ready: new ids as onDeviceInfoChanged and
// onRemoteConfigUpdate(true, true), kept ids as onDidLoadLocally(true).
package sdk.wrapper_device_register;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.security.SecureRandom;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import app.wrapper_device_register.DeviceRegister.Listener;
import sdk.wrapper_applog.AppLog;

public class DeviceRegister {
    /** Told when the device id and install id are ready. */
    public interface OnConfigUpdateListener extends Listener {
    }

    /** Ids of this install, "" until start; read only. */
    public static volatile String did = "", iid = "";
    private static final List<Listener> LISTENERS = new CopyOnWriteArrayList<>();
    private static SharedPreferences prefs;
    private static boolean issued;

    /** Loads the kept ids, or issues and keeps new ones, then tells the listeners; once. */
    public static synchronized void start(Context context) {
        if (prefs != null) {
            return;
        }
        prefs = context.getSharedPreferences("device_register", Context.MODE_PRIVATE);
        load();
        issued = did.isEmpty() || iid.isEmpty();
        if (issued) {
            SecureRandom random = new SecureRandom();
            did = String.valueOf(random.nextLong() & Long.MAX_VALUE);
            iid = String.valueOf(random.nextLong() & Long.MAX_VALUE);
            prefs.edit().putString("device_id", did).putString("install_id", iid).commit();
        }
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
        if (prefs != null) {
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
