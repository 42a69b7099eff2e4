// Stand-in for the maker's settings library (not served by any registry): fetch policy.
package config.wrapper_setting_manager;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** Decides whether a due (not forced) fetch may run: only with a network connection. */
final class SettingsSyncPolicy {
    static boolean shouldSync(SettingsHolder config) {
        try {
            ConnectivityManager cm = (ConnectivityManager) config.getContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            return info != null && info.isConnected();
        } catch (SecurityException e) {
            return true;
        }
    }
}
