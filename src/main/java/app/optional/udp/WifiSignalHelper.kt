/*
 * Converts Wi-Fi signal strength between RSSI in dBm and coarse levels, and reads the current
 * connection's level.
 */
package app.optional.udp

import android.content.Context
import android.net.wifi.WifiManager

import com.bytedance.ttgame.framework.module.spi.ModuleManager
import com.bytedance.ttgame.main.internal.IMainInternalService

object WifiSignalHelper {
    fun getCurrentLevel(): Int {
        val context = (ModuleManager.getService(IMainInternalService::class.java)!!
            .appContext)
        val wifiManager = context.getSystemService(Context.WIFI_SERVICE) as WifiManager
        val info = wifiManager.connectionInfo
        // Buckets the RSSI into five levels, from 0 to 4.
        val level = WifiManager.calculateSignalLevel(info.rssi, 5)
        return level
    }

    fun rssiToLevel(rssi: Int): Int {
        return when {
            // levelToRssi returns Int.MAX_VALUE for out-of-range levels, and this maps it to -1.
            rssi == Int.MAX_VALUE -> -1
            rssi >= -75 -> 4
            rssi >= -85 -> 3
            rssi >= -95 -> 2
            rssi >= -100 -> 1
            else -> 0
        }
    }

    /**
     * @param level 信号等级
     * @return 对应 rssi
     */
    fun levelToRssi(level: Int): Int = if (level in 0..31) {
        // For example, level 0 gives -113, level 10 gives -93 and level 31 gives -51.
        level * 2 - 113
    } else {
        Int.MAX_VALUE
    }
}
