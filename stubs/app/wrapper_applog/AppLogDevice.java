// Stand-in for the maker's event-tracking (AppLog) library as the push module links it (not served
// by any registry): hands on to sdk.wrapper_applog.AppLog.
package app.wrapper_applog;

import android.content.Context;

import java.util.Map;

import org.json.JSONObject;

import sdk.wrapper_applog.AppLog;
import sdk.wrapper_device_register.DeviceRegister;

public class AppLogDevice {
    /** Puts the device id and the install id. */
    public static void collectSsids(Map<String, Object> ssids) {
        ssids.put("device_id", DeviceRegister.did);
        ssids.put("install_id", DeviceRegister.iid);
    }

    /** Writes the event with label, value, source and extra value added to params. */
    public static void onEvent(Context context, String event, String label, String value, long source, long extValue, JSONObject params) {
        AppLog.onEvent(event, params, "label", label, "value", value, "source", source, "ext_value", extValue);
    }

    public static String getDeviceId() {
        return DeviceRegister.did;
    }

    public static String getInstallId() {
        return DeviceRegister.iid;
    }

    /** Takes a device id another component learned, when none is known yet. */
    public static void setDeviceId(String did) {
        if ((DeviceRegister.did == null || DeviceRegister.did.isEmpty()) && did != null) {
            DeviceRegister.did = did;
        }
    }
}
