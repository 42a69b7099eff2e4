// Stand-in for the maker's event-tracking (AppLog) library (not served by any registry): the ids
// kept by sdk.wrapper_device_register.DeviceRegister, "" until it has started.
package sdk.wrapper_applog;

import sdk.wrapper_device_register.DeviceRegister;

public class AppLogDevice {
    public static String getDeviceId() {
        return DeviceRegister.did;
    }

    public static String getInstallId() {
        return DeviceRegister.iid;
    }
}
