// Stand-in for the maker's device-register library as the push module links it (not served by any
// registry): hands on to sdk.wrapper_device_register.DeviceRegister.
package app.wrapper_device_register;

public class DeviceRegister {
    /** Told when the device id and install id are ready. */
    public interface Listener {
        /** New ids were issued. */
        void onDeviceInfoChanged(String did, String iid);

        /** Kept ids were loaded. */
        void onDidLoadLocally(boolean loaded);

        /** Ids were issued: ok, and whether the device id changed. */
        void onRemoteConfigUpdate(boolean ok, boolean didChanged);
    }

    public static void register(Listener listener) {
        sdk.wrapper_device_register.DeviceRegister.add(listener);
    }
}
