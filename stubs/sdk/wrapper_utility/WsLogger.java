// Stand-in for the maker's utility library logger (not served by any registry): writes to
// android.util.Log.
package sdk.wrapper_utility;

import android.util.Log;

public class WsLogger {
    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
