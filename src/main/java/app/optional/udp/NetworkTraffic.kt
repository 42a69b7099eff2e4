/*
 * Samples this app's uid traffic counters and returns the change since the previous sample,
 * keeping the last total in shared object state.
 */
package app.optional.udp

import android.content.Context
import android.net.TrafficStats

/**
 * Bytes this app sent and received between two samples: the growth of its traffic counters since
 * the previous call (0 on the first call or when the system keeps no counters).
 */
object NetworkTraffic {
    /**
     * -1 marks that no sample has been taken yet.
     */
    private var lastTotal = -1L

    fun getBytes(context: Context, startTime: Long, endTime: Long): Long {
        val uid = context.applicationInfo.uid
        val rx = TrafficStats.getUidRxBytes(uid)
        val tx = TrafficStats.getUidTxBytes(uid)
        // A negative counter means the system keeps none, so this returns 0 and leaves the
        // previous total as it is.
        if (rx < 0 || tx < 0) {
            return 0
        }
        val total = rx + tx
        // A first call at 5000 returns 0, and a next call at 7500 returns 2500.
        val bytes = if (lastTotal < 0) 0 else total - lastTotal
        lastTotal = total
        return bytes
    }
}
