package sdk.main;

import android.content.Context;

import sdk.wrapper_pangolinsdk.PangolinHelper;

/**
 * Gives the event log's ids (fetchTeaAgent) to the SDK services.
 */
public class AppLogContextHolder {
    private static final AppLogContextHolder INSTANCE = new AppLogContextHolder();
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

        /** The ad SDK's channel id of this install, "" without one. */
        public String getPangoLinkChannel(Context context) {
            return PangolinHelper.getPangolinId(context);
        }
    }
}
