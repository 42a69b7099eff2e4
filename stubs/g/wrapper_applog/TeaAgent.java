// Stand-in for the maker's event-tracking (AppLog) library, obfuscated entry point (not served by
// any registry): starts sdk.wrapper_applog.AppLog and hands out the device register's ids.
package g.wrapper_applog;

import sdk.wrapper_applog.AppLog;
import sdk.wrapper_device_register.DeviceRegister;

public class TeaAgent {
    /** Starts the event log and the device register with the settings built by ac. */
    public static void a(ac config) {
        AppLog.start(config.context, config.info.getAid(), config.channel);
    }

    /** Device id, "" until issued. */
    public static String getServerDeviceId() {
        return DeviceRegister.did;
    }

    /** Install id, "" until issued. */
    public static String getInstallId() {
        return DeviceRegister.iid;
    }
}
