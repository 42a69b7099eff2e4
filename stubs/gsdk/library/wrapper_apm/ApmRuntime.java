// Stand-in for the maker's APM library (not served by any registry): its runtime.
package gsdk.library.wrapper_apm;

import android.content.Context;

/** The application context the crash reporting started with. */
public final class ApmRuntime {
    private static volatile Context context;

    public static void init(Context appContext) {
        context = appContext;
    }

    public static Context getContext() {
        return context;
    }
}
