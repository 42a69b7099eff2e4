/*
 * Reports the device's network as an integer: 0 when no usable network is found, 1 for Wi-Fi, 2 to
 * 5 for mobile generations, and -1 when it is available but no type matched. getNetworkType first
 * runs an availability check chosen by API level, and only then looks up the type. From M onward,
 * a network counts as available when it has INTERNET and VALIDATED, or when it passes the emulator
 * check in isBlueStacksNetwork. Both type lookups map mobile subtypes through toNetworkTypeLevel.
 * The object holds no mutable state, and each call queries ConnectivityManager again.
 */
package sdk.main

import android.annotation.TargetApi
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.os.Build
import android.telephony.TelephonyManager
import com.bytedance.ttgame.framework.module.spi.ModuleManager
import com.bytedance.ttgame.module.secure.api.ISecureService
import java.util.Locale
import timber.log.Timber

object NetStateManager {
    private const val TAG = "NetStateManager"
    /**
     * Each constant equals its generation number, so an LTE connection is reported as 4.
     */
    private const val NET_TYPE_2G = 2
    private const val NET_TYPE_3G = 3
    private const val NET_TYPE_4G = 4
    private const val NET_TYPE_5G = 5

    /**
     * Availability is checked before type, so 0 means unavailable, while -1 can only come from an
     * available network whose type was not matched.
     */
    fun getNetworkType(context: Context): Int {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return if (isNetworkAvailableLegacy(context)) {
                getNetworkTypePreM(context)
            } else {
                0
            }
        }

        return if (isNetworkAvailableModern(context)) {
            getNetworkTypeModern(context)
        } else {
            0
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Suppress("DEPRECATION")
    private fun getNetworkTypeModern(context: Context): Int {
        // Stays -1 if nothing matches; each matching mobile network overwrites the last, so
        // networks [LTE, UMTS] in that order give 3.
        var networkType = -1
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val allNetworks = connectivityManager.allNetworks
        for (network in allNetworks) {
            val info = connectivityManager.getNetworkInfo(network)
            if (info != null && ((info.isConnected && info.type == ConnectivityManager.TYPE_MOBILE) || info.type == ConnectivityManager.TYPE_WIFI)) {
                // A Wi-Fi entry returns 1 at once, even if a mobile network was matched earlier in
                // the loop.
                if (info.type == ConnectivityManager.TYPE_WIFI) {
                    return 1
                } else {
                    networkType = toNetworkTypeLevel(info.subtype)
                }
            }
        }
        return networkType
    }

    @Suppress("DEPRECATION")
    private fun getNetworkTypePreM(context: Context): Int {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkWifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
        if (networkWifi != null) {
            // Only the Wi-Fi NetworkInfo is checked for connection; the mobile branch is reached
            // whenever this Wi-Fi entry is not connected.
            if (networkWifi.isConnected) {
                return 1
            } else {
                val networkMobile =
                    connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)
                if (networkMobile != null) {
                    // The subtype is mapped by generation, so NETWORK_TYPE_HSPA gives 3.
                    return toNetworkTypeLevel(networkMobile.subtype)
                }
            }
        }
        // Reached when the Wi-Fi entry is null or when the mobile entry is null.
        return -1
    }

    /**
     * Below VERSION_CODES.M
     */
    @Suppress("DEPRECATION")
    private fun isNetworkAvailableLegacy(context: Context): Boolean {
        Timber.tag(TAG).v("isNetworkAvailable23Low")
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = connectivityManager.activeNetworkInfo
        Timber.tag(TAG).v("networkInfo: $networkInfo")

        // A null activeNetworkInfo, meaning there is no default network, counts as unavailable.
        return networkInfo?.isAvailable ?: false
    }

    /**
     * >=VERSION_CODES.M
     */
    private fun isNetworkAvailableModern(context: Context): Boolean {
        Timber.tag(TAG).v("isNetworkAvailable23orHigh")
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val activeNetwork = connectivityManager.activeNetwork
            val networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork)
            Timber.tag(TAG).v("networkCapabilities: $networkCapabilities")

            // A direct true needs both INTERNET and VALIDATED; otherwise the emulator check
            // decides, and null capabilities give false.
            if (networkCapabilities != null && networkCapabilities.hasCapability(
                    NetworkCapabilities.NET_CAPABILITY_INTERNET
                )
            ) {
                if(networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
                    Timber.tag(TAG)
                        .v("hasCapability: NetworkCapabilities.NET_CAPABILITY_VALIDATED")
                    return true
                }
            }
            return networkCapabilities?.let { isBlueStacksNetwork(it)} ?: false
        } else {
            val networkInfo = connectivityManager.activeNetworkInfo
            return networkInfo?.isConnected ?: false
        }
    }

    /**
     * Gives false when ISecureService is not registered, when it reports no emulator type, or when
     * the type differs from the compared string.
     */
    private fun isBlueStacksNetwork(networkCapabilities: NetworkCapabilities): Boolean {
        // bluestacks 模拟器上，网络未通过验证时，具备 INTERNET 与 NOT_RESTRICTED 能力也视为可用
        val iSecureService =
            ModuleManager.getService(ISecureService::class.java) ?: return false

        // The null check must come first, because emulatorType is read again below and lowercase()
        // is called on it.
        if (iSecureService.emulatorType == null) {
            return false
        }

        Timber.tag(TAG).v("emulatorType: ${iSecureService.emulatorType}")

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if ("bluestacks" == iSecureService.emulatorType.lowercase(Locale.US)) {
                if (networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                    && networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_RESTRICTED)
                ) {
                    Timber.tag(TAG)
                        .v("hasCapability: NetworkCapabilities.NET_CAPABILITY_NOT_RESTRICTED")
                    return true
                }
            }
        }

        return false
    }

    // Maps a mobile network subtype to its generation (2G to 5G), -1 if unknown
    private fun toNetworkTypeLevel(subtype: Int): Int {
        // For example, EDGE gives 2, HSPAP gives 3, LTE gives 4 and NR gives 5; any other subtype,
        // such as IWLAN, falls to else.
        return when (subtype) {
            TelephonyManager.NETWORK_TYPE_1xRTT, TelephonyManager.NETWORK_TYPE_CDMA, TelephonyManager.NETWORK_TYPE_EDGE, TelephonyManager.NETWORK_TYPE_GSM, TelephonyManager.NETWORK_TYPE_GPRS, TelephonyManager.NETWORK_TYPE_IDEN -> NET_TYPE_2G
            TelephonyManager.NETWORK_TYPE_EVDO_0, TelephonyManager.NETWORK_TYPE_EVDO_A, TelephonyManager.NETWORK_TYPE_EVDO_B, TelephonyManager.NETWORK_TYPE_EHRPD, TelephonyManager.NETWORK_TYPE_HSDPA, TelephonyManager.NETWORK_TYPE_HSPA, TelephonyManager.NETWORK_TYPE_HSPAP, TelephonyManager.NETWORK_TYPE_HSUPA, TelephonyManager.NETWORK_TYPE_UMTS, TelephonyManager.NETWORK_TYPE_TD_SCDMA -> NET_TYPE_3G
            TelephonyManager.NETWORK_TYPE_LTE -> NET_TYPE_4G
            TelephonyManager.NETWORK_TYPE_NR -> NET_TYPE_5G
            else -> -1
        }
    }
}
