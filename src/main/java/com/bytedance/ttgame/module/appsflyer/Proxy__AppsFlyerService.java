/*
 * Wraps one AppsFlyerService instance and forwards each IAppsFlyerService call to it. Each
 * forwarded call is bracketed by enter and exit notifications on that instance's moduleApiMonitor.
 * Both notifications carry the same module key, interface name, implementation name, method name,
 * parameter type names and return type name, so a monitor can pair them. Every call on a proxy
 * goes to the same wrapped instance, and getProxy exposes that instance directly.
 */
package com.bytedance.ttgame.module.appsflyer;

import android.content.Context;

import com.bytedance.ttgame.module.appsflyer.api.AppsFlyerDeepLinkCallback;
import com.bytedance.ttgame.module.appsflyer.api.IAppsFlyerService;

public class Proxy__AppsFlyerService implements IAppsFlyerService {
    /**
     * Created eagerly with the proxy. Its moduleApiMonitor field is read on every forwarded call,
     * so it must be non-null by the time any method runs.
     */
    private AppsFlyerService proxy= new AppsFlyerService();
    @Override
    public String getAppsFlyerUID(Context context) {
        this.proxy.moduleApiMonitor.onProxyApiEnter("appsflyer:impl:DEFAULT", "com.bytedance.ttgame.module.appsflyer.api.IAppsFlyerService", "com.bytedance.ttgame.module.appsflyer.AppsFlyerService", "getAppsFlyerUID", new String[]{"android.content.Context"}, "java.lang.String");
        // If the delegate throws, the exception propagates and no exit notification is sent for
        // this call.
        String ret= this.proxy.getAppsFlyerUID(context);
        this.proxy.moduleApiMonitor.onProxyApiExit("appsflyer:impl:DEFAULT", "com.bytedance.ttgame.module.appsflyer.api.IAppsFlyerService", "com.bytedance.ttgame.module.appsflyer.AppsFlyerService", "getAppsFlyerUID", new String[]{"android.content.Context"}, "java.lang.String");
        return ret;
    }

    @Override
    public void setAFDeepLinkDataCallback(AppsFlyerDeepLinkCallback callback) {
        this.proxy.moduleApiMonitor.onProxyApiEnter("appsflyer:impl:DEFAULT", "com.bytedance.ttgame.module.appsflyer.api.IAppsFlyerService", "com.bytedance.ttgame.module.appsflyer.AppsFlyerService", "setAFDeepLinkDataCallback", new String[]{"com.bytedance.ttgame.module.appsflyer.api.AppsFlyerDeepLinkCallback"}, "void");
        this.proxy.setAFDeepLinkDataCallback(callback);
        this.proxy.moduleApiMonitor.onProxyApiExit("appsflyer:impl:DEFAULT", "com.bytedance.ttgame.module.appsflyer.api.IAppsFlyerService", "com.bytedance.ttgame.module.appsflyer.AppsFlyerService", "setAFDeepLinkDataCallback", new String[]{"com.bytedance.ttgame.module.appsflyer.api.AppsFlyerDeepLinkCallback"}, "void");
    }

    @Override
    public void updateServerUninstallToken(Context context, String token) {
        this.proxy.moduleApiMonitor.onProxyApiEnter("appsflyer:impl:DEFAULT", "com.bytedance.ttgame.module.appsflyer.api.IAppsFlyerService", "com.bytedance.ttgame.module.appsflyer.AppsFlyerService", "updateServerUninstallToken", new String[]{"android.content.Context", "java.lang.String"}, "void");
        this.proxy.updateServerUninstallToken(context, token);
        this.proxy.moduleApiMonitor.onProxyApiExit("appsflyer:impl:DEFAULT", "com.bytedance.ttgame.module.appsflyer.api.IAppsFlyerService", "com.bytedance.ttgame.module.appsflyer.AppsFlyerService", "updateServerUninstallToken", new String[]{"android.content.Context", "java.lang.String"}, "void");
    }

    /**
     * Returns the wrapped service itself, so calls made through it emit no enter or exit
     * notifications.
     */
    public IAppsFlyerService getProxy() {
        return proxy;
    }

}
