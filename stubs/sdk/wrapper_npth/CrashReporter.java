// Stand-in for the maker's crash reporting library (not served by any registry): custom params.
package sdk.wrapper_npth;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Keeps the custom parameter providers that go with crash reports. */
public final class CrashReporter {
    private static final List<Object[]> PROVIDERS = new ArrayList<>();

    public static void addCustomParams(AttachUserData provider, CrashType type) {
        synchronized (PROVIDERS) {
            PROVIDERS.add(new Object[] {provider, type});
        }
    }

    /** The custom parameters for a crash of {@code type}, read from the providers now. */
    public static Map<String, String> getCustomParams(CrashType type) {
        Map<String, String> params = new HashMap<>();
        synchronized (PROVIDERS) {
            for (Object[] p : PROVIDERS) {
                if (p[1] == type || p[1] == CrashType.ALL) {
                    Map<String, String> data = ((AttachUserData) p[0]).getUserData(type);
                    if (data != null) {
                        params.putAll(data);
                    }
                }
            }
        }
        return params;
    }
}
