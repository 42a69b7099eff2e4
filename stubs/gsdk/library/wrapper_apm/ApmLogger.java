// Stand-in for the maker's APM library (not served by any registry): its error log.
package gsdk.library.wrapper_apm;

import android.util.Log;

/** Logs the APM library's own failures. */
public final class ApmLogger {
    public static void logError(Throwable t) {
        Log.e("Apm", "APM failure", t);
    }
}
