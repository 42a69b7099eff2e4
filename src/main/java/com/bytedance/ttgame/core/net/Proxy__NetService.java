/*
 * Wraps a NetService so that every INetService call is bracketed by the wrapped service's module
 * API monitor: onProxyApiEnter, then the real call, then onProxyApiExit. Each hook receives the
 * module tag, the interface and implementation names, the method name, the parameter type names
 * and the return type name. No finally block is used, so if the inner call throws, the exit hook
 * is not reported. getProxy returns the inner NetService, and calls made on it directly bypass
 * these proxy hooks.
 */
package com.bytedance.ttgame.core.net;

import android.content.Context;

import com.bytedance.ttgame.main.internal.INetService;
import com.bytedance.ttgame.main.internal.net.INetworkClient;

import java.util.Map;

public class Proxy__NetService implements INetService{
    /**
     * There is one NetService per proxy, and its moduleApiMonitor field is read directly for every
     * hook.
     */
    private NetService proxy = new NetService();

    public INetService getProxy() {
        return proxy;
    }

    @Override
    public String addCommonParams(String url, boolean isAppendParams, Map<String,String> params){
        // These strings are the only description of the call that the monitor receives. Nothing
        // here checks them, so if the signature changes they must be edited by hand to match it.
        this.proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.INetService", "com.bytedance.ttgame.core.net.NetService", "addCommonParams", new String[]{"java.lang.String","boolean","java.util.Map"}, "java.lang.String");
        String $result = this.proxy.addCommonParams(url,isAppendParams,params);
        this.proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.INetService", "com.bytedance.ttgame.core.net.NetService", "addCommonParams", new String[]{"java.lang.String","boolean","java.util.Map"}, "java.lang.String");
        return $result;
    }

    @Override
    public String createNewUUID(){
        this.proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.INetService", "com.bytedance.ttgame.core.net.NetService", "createNewUUID", new String[]{}, "java.lang.String");
        String $result = this.proxy.createNewUUID();
        this.proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.INetService", "com.bytedance.ttgame.core.net.NetService", "createNewUUID", new String[]{}, "java.lang.String");
        return $result;
    }

    @Override
    public String getClientUUID(){
        this.proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.INetService", "com.bytedance.ttgame.core.net.NetService", "getClientUUID", new String[]{}, "java.lang.String");
        String $result = this.proxy.getClientUUID();
        this.proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.INetService", "com.bytedance.ttgame.core.net.NetService", "getClientUUID", new String[]{}, "java.lang.String");
        return $result;
    }

    @Override
    public INetworkClient newTTLogNetworkClient(Context context){
        this.proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.INetService", "com.bytedance.ttgame.core.net.NetService", "newTTLogNetworkClient", new String[]{"android.content.Context"}, "com.bytedance.ttgame.main.internal.net.INetworkClient");
        INetworkClient $result = this.proxy.newTTLogNetworkClient(context);
        this.proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.INetService", "com.bytedance.ttgame.core.net.NetService", "newTTLogNetworkClient", new String[]{"android.content.Context"}, "com.bytedance.ttgame.main.internal.net.INetworkClient");
        return $result;
    }

    @Override
    public void setClientUUID(String clientUUID){
        this.proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.INetService", "com.bytedance.ttgame.core.net.NetService", "setClientUUID", new String[]{"java.lang.String"}, "void");
        // For this void method the hooks are given "void" as the return type, and there is no
        // result to hold between the two calls.
        this.proxy.setClientUUID(clientUUID);
        this.proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.INetService", "com.bytedance.ttgame.core.net.NetService", "setClientUUID", new String[]{"java.lang.String"}, "void");
    }


}
