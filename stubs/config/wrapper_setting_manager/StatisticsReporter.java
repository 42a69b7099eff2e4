// Stand-in for the maker's settings library (not served by any registry): user state for fetches.
package config.wrapper_setting_manager;

/** Keeps the current user id and whether settings should be fetched again for it. */
public final class StatisticsReporter {
    static volatile String userUniqueId = "";
    static volatile boolean needUpdate;

    public static void setUserUniqueId(String id) {
        userUniqueId = id;
    }

    public static void setNeedUpdate(boolean value) {
        needUpdate = value;
    }
}
