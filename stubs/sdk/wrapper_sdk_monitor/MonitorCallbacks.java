// Stand-in for the maker's SDK monitor library (not served by any registry): host callbacks.
package sdk.wrapper_sdk_monitor;

import java.util.Map;

/** Callbacks the host gives the SDK monitor at init. */
public interface MonitorCallbacks {

    /** Common parameters sent with each report. */
    interface ParamsProvider {
        Map<String, String> getCommonParams();
    }

    /** The current session id. */
    interface SessionProvider {
        String getSessionId();
    }
}
