package com.bytedance.ttgame.module.netdiagnose

import android.content.Context
import android.net.ConnectivityManager
import com.bytedance.ttgame.module.netdiagnose.api.INetDiagnoseService
import com.bytedance.ttgame.module.netdiagnose.api.data.IpAddressResult
import java.net.Inet4Address

/**
 * Network diagnosis: the device's IPv4 address on the active network ("" when it has none).
 */
class NetDiagnoseService : INetDiagnoseService {

    override fun getIPAddress(context: Context): IpAddressResult {
        val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val address = connectivity.getLinkProperties(connectivity.activeNetwork)?.linkAddresses
            ?.map { it.address }?.firstOrNull { it is Inet4Address && !it.isLoopbackAddress }
        return IpAddressResult(address?.hostAddress ?: "")
    }
}
