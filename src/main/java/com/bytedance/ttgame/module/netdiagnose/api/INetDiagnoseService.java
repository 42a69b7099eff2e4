/*
 * Declares the network diagnosis calls. Most are synchronous and return their result directly;
 * only the download speed test answers later through a callback.
 */
package com.bytedance.ttgame.module.netdiagnose.api;

import android.content.Context;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;
import com.bytedance.ttgame.module.netdiagnose.api.data.DnsAddressResult;
import com.bytedance.ttgame.module.netdiagnose.api.data.DownloadSpeedResultCallback;
import com.bytedance.ttgame.module.netdiagnose.api.data.IpAddressResult;
import com.bytedance.ttgame.module.netdiagnose.api.data.PingIPResult;

/**
 * Network diagnosis: the device's network (type, IP addresses, gateway, DNS servers), host name
 * lookups, pings and download speed tests.
 */
public interface INetDiagnoseService extends IModuleApi {
    /**
     * Gives the first non-loopback IPv4 and IPv6 address of the active network, with "" for a
     * family that has none.
     */
    IpAddressResult getIPAddress(Context context);

    /** 0 without a usable network, 1 Wi-Fi, 2 to 5 mobile (2G to 5G). */
    int getNetworkType(Context context);

    /** The IPv4 gateway of the active network, "" without one. */
    String getGatewayAddress(Context context);

    /**
     * Lists the active network's DNS servers split by family; both lists are empty when the
     * network has no link properties.
     */
    DnsAddressResult getDnsList(Context context);

    /** The host's addresses; throws when it cannot be resolved. */
    String[] resolveHostName(String hostName);

    /** Sends count echo requests to the host, one after another (blocks). */
    PingIPResult pingMethod(Context context, String hostName, int count);

    /** Downloads the file in the background; the callback tells how long it took. */
    void downloadSpeed(Context context, String fileUrl, DownloadSpeedResultCallback callback);
}
