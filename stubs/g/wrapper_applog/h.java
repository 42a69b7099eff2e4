// Stand-in for the maker's event-tracking (AppLog) library (not served by any registry): session
// and settings calls, handed on to sdk.wrapper_applog.AppLog.
package g.wrapper_applog;

import sdk.wrapper_applog.AppLog;
import sdk.wrapper_applog.AppLogHelper;

public class h {
    /** Mode flag set by the host. */
    public static volatile int ci;
    /** Package name set by the host. */
    public static volatile String packageName;

    /** Switches the host gives with the init settings (ac.a). */
    public interface i {
        boolean a();

        boolean b();

        boolean c();
    }

    /** Adds a session callback; it is told the session of this start at once. */
    public static void b(AppLogHelper.SessionCallback callback) {
        AppLog.addSession(callback);
    }

    public static void a(String name) {
        packageName = name;
    }

    /** Session id of this start. */
    public static String i() {
        return AppLog.SESSION;
    }
}
