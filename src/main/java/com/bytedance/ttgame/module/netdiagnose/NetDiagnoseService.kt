/*
 * Each call reads fresh data. The network getters ask ConnectivityManager for the active network's
 * LinkProperties every time and fall back to "" or empty lists when there are none. Host lookups
 * and pings run on the caller's thread and block. downloadSpeed moves to the main internal
 * service's background executor and answers through its callback.
 */
package com.bytedance.ttgame.module.netdiagnose

import android.content.Context
import android.net.ConnectivityManager
import android.net.LinkProperties
import com.bytedance.ttgame.framework.module.spi.ModuleManager
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.module.netdiagnose.api.INetDiagnoseService
import com.bytedance.ttgame.module.netdiagnose.api.data.DnsAddressResult
import com.bytedance.ttgame.module.netdiagnose.api.data.DownloadSpeedResult
import com.bytedance.ttgame.module.netdiagnose.api.data.DownloadSpeedResultCallback
import com.bytedance.ttgame.module.netdiagnose.api.data.IpAddressResult
import com.bytedance.ttgame.module.netdiagnose.api.data.PingIPResult
import sdk.main.NetStateManager
import java.net.HttpURLConnection
import java.net.Inet4Address
import java.net.Inet6Address
import java.net.InetAddress
import java.net.URL
import kotlin.math.sqrt

/**
 * Network diagnosis: the active network's type, addresses, gateway and DNS servers (from the
 * system's link properties, "" where it has none), host name lookups, pings (echo requests through
 * InetAddress.isReachable) and download speed tests.
 */
class NetDiagnoseService : INetDiagnoseService {

    /**
     * May return null, for instance with no active network; every caller treats null as "no data".
     */
    private fun linkProperties(context: Context): LinkProperties? {
        val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return connectivity.getLinkProperties(connectivity.activeNetwork)
    }

    override fun getIPAddress(context: Context): IpAddressResult {
        // Loopback addresses are dropped, and the first IPv4 and first IPv6 left win in the
        // system's order, so the IPv6 one may be link-local.
        val addresses = linkProperties(context)?.linkAddresses?.map { it.address }?.filter { !it.isLoopbackAddress }
        return IpAddressResult(addresses?.firstOrNull { it is Inet4Address }?.hostAddress ?: "",
            addresses?.firstOrNull { it is Inet6Address }?.hostAddress ?: "")
    }

    override fun getNetworkType(context: Context): Int = NetStateManager.getNetworkType(context)

    /**
     * Only a default route with an IPv4 gateway counts, so a network whose default route is IPv6
     * only gives "".
     */
    override fun getGatewayAddress(context: Context): String =
        linkProperties(context)?.routes?.firstOrNull { it.isDefaultRoute && it.gateway is Inet4Address }
            ?.gateway?.hostAddress ?: ""

    override fun getDnsList(context: Context): DnsAddressResult {
        val servers = linkProperties(context)?.dnsServers ?: emptyList()
        // Each list keeps the system's server order.
        return DnsAddressResult(servers.filterIsInstance<Inet4Address>().map { it.hostAddress ?: "" },
            servers.filterIsInstance<Inet6Address>().map { it.hostAddress ?: "" })
    }

    /**
     * The lookup blocks, and UnknownHostException goes to the caller.
     */
    override fun resolveHostName(hostName: String): Array<String> =
        InetAddress.getAllByName(hostName).map { it.hostAddress ?: "" }.toTypedArray()

    /** A request unanswered within PING_TIMEOUT_MS counts as lost; a host that cannot be resolved loses them all. */
    override fun pingMethod(context: Context, hostName: String, count: Int): PingIPResult {
        // A failed lookup yields null, so every attempt below returns null and the loss is 1.
        val address = runCatching { InetAddress.getByName(hostName) }.getOrNull()
        // Attempts run one after another, and each unanswered one waits the full timeout, so 4
        // lost requests block for about 4 s. A delay is the nanoTime difference converted to ms.
        val delays = (1..count).mapNotNull {
            val start = System.nanoTime()
            if (address != null && address.isReachable(PING_TIMEOUT_MS)) (System.nanoTime() - start) / 1e6f else null
        }
        val avg = if (delays.isEmpty()) 0f else delays.average().toFloat()
        // This is the population deviation: delays 10, 20 and 30 ms give avg 20, variance 200/3 ≈
        // 66.7 and stddev ≈ 8.2.
        val stddev = if (delays.isEmpty()) 0f else sqrt(delays.map { (it - avg) * (it - avg) }.average()).toFloat()
        // With count 4 and 3 answers the loss is 0.25; a count of 0 or below sends nothing and
        // reports loss 1.
        val loss = if (count > 0) 1f - delays.size.toFloat() / count else 1f
        return PingIPResult(loss, delays.minOrNull() ?: 0f, delays.maxOrNull() ?: 0f, avg, stddev)
    }

    override fun downloadSpeed(context: Context, fileUrl: String?, callback: DownloadSpeedResultCallback) {
        ModuleManager.getService(IMainInternalService::class.java)!!
            .getExecutor(IMainInternalService.SchedulerType.BACKGROUND).execute {
                val start = System.currentTimeMillis()
                var size = 0L
                // Any throwable counts as failure: a null or malformed URL, a failed connection,
                // or an HTTP error status, where getInputStream throws. size keeps the bytes read
                // before a failure, and the time also covers connecting.
                val success = runCatching {
                    val connection = URL(fileUrl).openConnection() as HttpURLConnection
                    try {
                        connection.inputStream.use { input ->
                            val buffer = ByteArray(8192)
                            while (true) {
                                val read = input.read(buffer)
                                if (read < 0) break
                                size += read
                            }
                        }
                    } finally {
                        // Runs even when reading fails, which frees the connection.
                        connection.disconnect()
                    }
                }.isSuccess
                callback.onFinish(DownloadSpeedResult(fileUrl, success, System.currentTimeMillis() - start, size))
            }
    }

    companion object {
        /**
         * Timeout of each ping attempt in ms, passed to isReachable.
         */
        private const val PING_TIMEOUT_MS = 1000
    }
}
