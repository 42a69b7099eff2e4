// Stand-in for the maker's APM library (not served by any registry): what a crash says.
package gsdk.library.wrapper_apm;

import android.content.Context;

/** A crash's name, reason and stack, and the app it happened in. */
public final class CrashData {
    final String packageName, name, reason, stack;

    private CrashData(String packageName, String name, String reason, String stack) {
        this.packageName = packageName;
        this.name = name;
        this.reason = reason;
        this.stack = stack;
    }

    public static CrashData create(Context context, String name, String reason, String stack) {
        return new CrashData(context == null ? "" : context.getPackageName(), name, reason, stack);
    }
}
