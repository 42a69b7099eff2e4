/*
 * Forwards relateRedPacket to a RedPacketService created with the wrapper, reporting entry and
 * exit on that service's moduleApiMonitor around the call.
 */
package com.bytedance.ttgame.module.redpacket;

import com.bytedance.ttgame.module.redpacket.api.IRedPacketService;

public class Proxy__RedPacketService implements IRedPacketService {
    private RedPacketService proxy = new RedPacketService();

    /**
     * Returns the inner service itself, so calls made through it skip the monitor notifications.
     */
    public IRedPacketService getProxy() {
        return proxy;
    }

    @Override
    public void relateRedPacket() {
        proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.module.redpacket.api.IRedPacketService", "com.bytedance.ttgame.module.redpacket.RedPacketService", "relateRedPacket", new String[]{}, "void");

        proxy.relateRedPacket();

        proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.module.redpacket.api.IRedPacketService", "com.bytedance.ttgame.module.redpacket.RedPacketService", "relateRedPacket", new String[]{}, "void");
    }
}
