/*
 * Pairs one IPv4 and one IPv6 address text as getIPAddress builds them; they are set only in the
 * constructor and read through the getters.
 */
package com.bytedance.ttgame.module.netdiagnose.api.data;

/**
 * The device's IP addresses ("" for a family it has none of).
 */
public class IpAddressResult {
    private String ipv4Address;
    private String ipv6Address;

    public IpAddressResult(String ipv4Address, String ipv6Address) {
        this.ipv4Address = ipv4Address;
        this.ipv6Address = ipv6Address;
    }

    public String getIpv4Address() {
        return ipv4Address;
    }

    public String getIpv6Address() {
        return ipv6Address;
    }
}
