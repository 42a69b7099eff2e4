// Stand-in for the maker's event-tracking (AppLog) library (not served by any registry): the
// session id of this start and the ids and common parameters that go with it.
package sdk.wrapper_applog;

import java.util.Map;

import sdk.wrapper_device_register.DeviceRegister;

public class AppLogSession {
    public static String getSessionId() {
        return AppLog.SESSION;
    }

    public static String getInstallId() {
        return DeviceRegister.iid;
    }

    public static void putCommonParams(Map<String, String> params) {
        params.putAll(AppLog.params());
    }

    /** Reads the kept ids again. */
    public static void refresh() {
        DeviceRegister.load();
    }
}
