package com.bytedance.ttgame.module.netdiagnose.api.data;

/**
 * The device's IP addresses.
 */
public class IpAddressResult {
    private String ipv4Address;

    public IpAddressResult(String ipv4Address) {
        this.ipv4Address = ipv4Address;
    }

    public String getIpv4Address() {
        return ipv4Address;
    }
}
