// Stand-in for the maker's event-tracking (AppLog) library as the account module links it (not served
// by any registry): hands on to sdk.wrapper_applog.AppLogHelper.
package app.wrapper_applog;

import sdk.wrapper_applog.AppLogHelper;

public class AppLogUser {
    /** Sets the user id the events carry. */
    public static void setUserId(long userId) {
        AppLogHelper.setUserId(userId);
    }
}
