// Stand-in for the maker's device-register library (not served by any registry): request headers
// made of the common parameters and the custom headers of the event log.
package sdk.wrapper_device_register;

import android.os.Bundle;

import java.util.Map;

import sdk.wrapper_applog.AppLog;
import sdk.wrapper_applog.AppLogHelper;

public class DeviceRegisterHelper {
    /** Puts the common parameters, then the custom headers; sessionChanged is not used. */
    public static void addHeaders(Map<String, String> headers, boolean sessionChanged) {
        headers.putAll(AppLog.params());
        Bundle custom = AppLogHelper.getHeaderParams();
        for (String key : custom.keySet()) {
            headers.put(key, String.valueOf(custom.get(key)));
        }
    }
}
