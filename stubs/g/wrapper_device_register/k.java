// Stand-in for the maker's device-register library, obfuscated entry point (not served by any
// registry): registers a listener with sdk.wrapper_device_register.DeviceRegister.
package g.wrapper_device_register;

import sdk.wrapper_device_register.DeviceRegister;

public class k {
    /** Told when the ids are ready: new ids, the update flags (ok, did changed), or kept ids loaded. */
    public interface a {
        void a(String did, String iid);

        void a(boolean ok, boolean didChanged);

        void a(boolean loaded);
    }

    public static void a(final a listener) {
        DeviceRegister.add(new DeviceRegister.OnConfigUpdateListener() {
            @Override
            public void onDeviceInfoChanged(String did, String iid) {
                listener.a(did, iid);
            }

            @Override
            public void onDidLoadLocally(boolean loaded) {
                listener.a(loaded);
            }

            @Override
            public void onRemoteConfigUpdate(boolean ok, boolean didChanged) {
                listener.a(ok, didChanged);
            }
        });
    }
}
