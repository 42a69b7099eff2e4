/*
 * Applies the same enter, call, exit wrapping to the single createNewRetrofit method of an inner
 * RetrofitService. The inner method also reports through onApiEnter and onApiExit, so a call
 * through this proxy fires both the proxy hooks and the inner hooks on the same monitor.
 */
package com.bytedance.ttgame.core.net;

import com.bytedance.ttgame.main.internal.net.IRetrofit;
import com.bytedance.ttgame.main.internal.net.IRetrofitService;

public class Proxy__RetrofitService implements IRetrofitService{
    /**
     * The proxy reads this inner service's moduleApiMonitor field for its hooks, and getProxy
     * returns this same object.
     */
    private RetrofitService proxy = new RetrofitService();

    public IRetrofitService getProxy() {
        return proxy;
    }

    @Override
    public IRetrofit createNewRetrofit(String baseUrl){
        this.proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.net.IRetrofitService", "com.bytedance.ttgame.core.net.RetrofitService", "createNewRetrofit", new String[]{"java.lang.String"}, "com.bytedance.ttgame.main.internal.net.IRetrofit");
        IRetrofit $result = this.proxy.createNewRetrofit(baseUrl);
        this.proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.net.IRetrofitService", "com.bytedance.ttgame.core.net.RetrofitService", "createNewRetrofit", new String[]{"java.lang.String"}, "com.bytedance.ttgame.main.internal.net.IRetrofit");
        return $result;
    }


}
