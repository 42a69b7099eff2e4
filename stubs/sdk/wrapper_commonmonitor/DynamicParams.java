// Stand-in for the maker's common monitor library (not served by any registry): per-report params.
package sdk.wrapper_commonmonitor;

import java.util.Map;

/** Values the host supplies each time the monitor reports. */
public interface DynamicParams {
    long getUid();

    Map<String, String> getCommonParams();

    String getSessionId();
}
