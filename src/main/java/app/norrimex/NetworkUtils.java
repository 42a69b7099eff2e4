/*
 * Reports network state from ConnectivityManager: whether a connection is up, whether it is Wi-Fi,
 * and the telephony network type of a mobile connection. isWifi prefers an injected
 * NetworkTypeProvider over the platform answer whenever the provider reports something other than
 * NONE. Exceptions from the system services are swallowed and turned into false or
 * UNKNOWN_NETWORK_TYPE.
 */
package app.norrimex;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import androidx.core.content.ContextCompat;

import app.wrapper_utility.NetworkStatus.NetworkType;
import app.wrapper_utility.NetworkStatus.NetworkTypeProvider;

/**
 * Network 工具类
 */
public class NetworkUtils {

    public static final boolean DEBUG = false;

    /**
     * The sentinel returned by getNetworkType2; TelephonyManager network types are non-negative,
     * so they cannot collide with it.
     */
    public static final int UNKNOWN_NETWORK_TYPE = -10000;

    /**
     * Static and shared across the process, so setNetworkTypeProvider changes the result of isWifi
     * for every caller.
     */
    private static NetworkTypeProvider networkTypeProvider;
    private static NetworkType networkType = NetworkType.UNKNOWN;

    static void setNetworkType(final NetworkType type) {
        networkType = type;
    }

    public static void setNetworkTypeProvider(final NetworkTypeProvider provider) {
        networkTypeProvider = provider;
    }


    /**
     * Returns the telephony network type of the active mobile network
     * (a value like {@link TelephonyManager#NETWORK_TYPE_UNKNOWN}).
     * Requires android.permission.ACCESS_NETWORK_STATE.
     *
     * @return -10000 UNKNOWN_NETWORK_TYPE: error, no permission, no usable network,
     * or the active network is not a mobile one
     */

    public static int getNetworkType2(Context context) {
        try {

            final ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo active = null;
            // Without the permission, active stays null and the method returns the sentinel
            // without asking for network info. The permission check uses AppConfig.getContext(),
            // not the context argument.
            if (ContextCompat.checkSelfPermission(AppConfig.getContext(), "android.permission.ACCESS_NETWORK_STATE") == PackageManager.PERMISSION_GRANTED) {
                active = connectivityManager.getActiveNetworkInfo();
            }
            if (active == null || !active.isAvailable()) {
                return UNKNOWN_NETWORK_TYPE;
            }
            int netType = active.getType();
            // Only a mobile connection yields a telephony type; Wi-Fi and other types fall through
            // to -10000, the same value as UNKNOWN_NETWORK_TYPE.
            if (netType == ConnectivityManager.TYPE_MOBILE) {
                return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkType();
            }
        } catch (Throwable throwable) {
        }
        return -10000;
    }

    /**
     * Does the current network connection
     *
     * @param context Context
     * @return true：Already connected network  false:Not connected
     */
    public static boolean isConnected(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            // No active network gives null info and so false, and any exception, such as a missing
            // permission, also ends in false.
            return (info != null && info.isConnected());
        } catch (Exception ignored) {

        }
        return false;
    }

    /**
     * Is it WIFI connection
     *
     * @param context 上下文
     * @return true  Yes: false
     */
    public static boolean isWifi(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetInfo = cm.getActiveNetworkInfo();
            if (activeNetInfo != null && activeNetInfo.isAvailable()) {
                // The provider's answer wins only when it is not NONE; otherwise the platform type
                // is compared with TYPE_WIFI. Example: provider reports MOBILE while the platform
                // says Wi-Fi, and the result is false.
                if (networkTypeProvider != null && networkTypeProvider.getNetworkType() != NetworkType.NONE) {
                    return networkTypeProvider.getNetworkType() == NetworkType.WIFI ;
                }
                return ConnectivityManager.TYPE_WIFI == activeNetInfo.getType();
            }
        } catch (Exception e) {

        }
        return false;
    }
}
