// Stand-in for the maker's ad SDK helper (not served by any registry): the ad SDK is not part of
// this app, so there is no id from it.
package sdk.wrapper_pangolinsdk;

import android.content.Context;

public class PangolinHelper {
    /** The ad SDK's id: "" as there is no ad SDK. */
    public static String getPangolinId(Context context) {
        return "";
    }
}
