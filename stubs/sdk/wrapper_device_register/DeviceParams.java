// Stand-in for the maker's device-register library (not served by any registry): the common
// parameters (ids, app, OS) for reports.
package sdk.wrapper_device_register;

import java.util.Map;

import sdk.wrapper_applog.AppLog;

public class DeviceParams {
    /** Puts the common parameters of the event log; the flag is not used. */
    public static void putCommonParams(Map<String, String> params, boolean flag) {
        params.putAll(AppLog.params());
    }
}
