/*
 * Wraps a UdpService behind the IUdpService interface and reports each call to that service's
 * moduleApiMonitor before and after forwarding it. Each method passes the same six values to both
 * onProxyApiEnter and onProxyApiExit: module key, interface name, implementation name, method
 * name, parameter type names and return type. The monitor can therefore pair the two reports.
 */
package com.bytedance.ttgame.module.udp;

import com.bytedance.ttgame.module.udp.api.IUdpService;

import java.util.Map;

public class Proxy__UdpService implements IUdpService {

    /**
     * The single UdpService created in the constructor. All forwarded calls and monitor lookups go
     * through it.
     */
    private UdpService proxy;


    public Proxy__UdpService() {
        proxy = new UdpService();
    }

    /**
     * Returns the wrapped UdpService itself, so calls made on the returned object skip the enter
     * and exit reports.
     */
    public IUdpService getProxy() {
        return proxy;
    }

    @Override
    public void endManually() {
        proxy.moduleApiMonitor.onProxyApiEnter("udp:impl:DEFAULT","com.bytedance.ttgame.module.udp.api.IUdpService","com.bytedance.ttgame.module.udp.UdpService","endManually",new String[]{},"void");
        // There is no finally block, so if this call throws, the exit report below is not sent.
        proxy.endManually();
        proxy.moduleApiMonitor.onProxyApiExit("udp:impl:DEFAULT","com.bytedance.ttgame.module.udp.api.IUdpService","com.bytedance.ttgame.module.udp.UdpService","endManually",new String[]{},"void");
    }

    @Override
    public void init() {
        proxy.moduleApiMonitor.onProxyApiEnter("udp:impl:DEFAULT","com.bytedance.ttgame.module.udp.api.IUdpService","com.bytedance.ttgame.module.udp.UdpService","init",new String[]{},"void");
        proxy.init();
        proxy.moduleApiMonitor.onProxyApiExit("udp:impl:DEFAULT","com.bytedance.ttgame.module.udp.api.IUdpService","com.bytedance.ttgame.module.udp.UdpService","init",new String[]{},"void");
    }

    @Override
    public void setExtraParams(Map extraParams) {
        // The parameter list names java.util.Map to match the raw Map signature of the interface
        // method.
        proxy.moduleApiMonitor.onProxyApiEnter("udp:impl:DEFAULT","com.bytedance.ttgame.module.udp.api.IUdpService","com.bytedance.ttgame.module.udp.UdpService","setExtraParams",new String[]{"java.util.Map"},"void");
        proxy.setExtraParams(extraParams);
        proxy.moduleApiMonitor.onProxyApiExit("udp:impl:DEFAULT","com.bytedance.ttgame.module.udp.api.IUdpService","com.bytedance.ttgame.module.udp.UdpService","setExtraParams",new String[]{"java.util.Map"},"void");
    }

    @Override
    public void startManually(String ip, String battleID) {
        proxy.moduleApiMonitor.onProxyApiEnter("udp:impl:DEFAULT","com.bytedance.ttgame.module.udp.api.IUdpService","com.bytedance.ttgame.module.udp.UdpService","startManually",new String[]{"java.lang.String","java.lang.String"},"void");
        proxy.startManually(ip,battleID);
        proxy.moduleApiMonitor.onProxyApiExit("udp:impl:DEFAULT","com.bytedance.ttgame.module.udp.api.IUdpService","com.bytedance.ttgame.module.udp.UdpService","startManually",new String[]{"java.lang.String","java.lang.String"},"void");
    }
}
