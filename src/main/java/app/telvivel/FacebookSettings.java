package app.telvivel;

import com.facebook.FacebookSdk;

/**
 * Static wrappers around Facebook SDK privacy and event-logging settings.
 */
public class FacebookSettings {

    /**
     * Enables or disables auto logging of app events in the Facebook SDK.
     *
     * @param enabled true if the SDK should automatically log events; false otherwise
     */
    public static void setAutoLogAppEventsEnabled(boolean enabled) {
        FacebookSdk.setAutoLogAppEventsEnabled(enabled);
    }

    /**
     * Passes the data processing options to the Facebook SDK.
     *
     * @param dataProcessingOptions set it to [ "LDU" ] to enable Limited Data Use, otherwise an empty array.
     * @param country               a geographic code for region-specific restrictions (1 = California).
     * @param state                 a narrower geographic code for region-specific restrictions.
     */
    public static void setDataProcessingOptions(String[] dataProcessingOptions, int country, int state) {
        FacebookSdk.setDataProcessingOptions(dataProcessingOptions, country, state);
    }

    /**
     * 确保不启用LDU（Limited Data Use）功能
     */
    public static void setDataProcessingOptionsNotEnable() {
        // An empty options array turns Limited Data Use off with no region restriction.
        FacebookSdk.setDataProcessingOptions(new String[0]);
    }

    /**
     * 确保对加利福尼亚的用户启用LDU（Limited Data Use）功能
     */
    public static void setEnableLDUForCalifornia() {
        // Country 1 with state 1000 limits LDU to California users, per the codes documented
        // above.
        FacebookSdk.setDataProcessingOptions(new String[]{"LDU"}, 1, 1000);
    }
}
