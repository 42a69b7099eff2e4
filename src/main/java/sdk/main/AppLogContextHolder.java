/*
 * Process-wide holder whose TeaAgent reads the event log's device and install ids and the ad SDK's
 * channel id on every call, without keeping them.
 */
package sdk.main;

import android.content.Context;

import java.util.Map;

import sdk.wrapper_pangolinsdk.PangolinHelper;

/**
 * Gives the event log's ids (fetchTeaAgent) to the SDK services.
 */
public class AppLogContextHolder {
    private static final AppLogContextHolder INSTANCE = new AppLogContextHolder();
    /**
     * One TeaAgent for the process; it has no fields, so callers on any thread share it without
     * locking.
     */
    private final TeaAgent teaAgent = new TeaAgent();

    public static AppLogContextHolder getInstance() {
        return INSTANCE;
    }

    public TeaAgent fetchTeaAgent() {
        return teaAgent;
    }

    /** The ids of the event log and device register, "" until issued. */
    public static class TeaAgent {
        public String getDeviceId() {
            return g.wrapper_applog.TeaAgent.getServerDeviceId();
        }

        public String getInstallId() {
            return g.wrapper_applog.TeaAgent.getInstallId();
        }

        /** Puts the ids this install was issued into ssids, under device_id and install_id. */
        public void getSSIDs(Map<String, String> ssids) {
            // Values are read now and overwrite any device_id or install_id already in the map.
            ssids.put("device_id", getDeviceId());
            ssids.put("install_id", getInstallId());
        }

        /** The ad SDK's channel id of this install, "" without one. */
        public String getPangoLinkChannel(Context context) {
            return PangolinHelper.getPangolinId(context);
        }
    }
}
