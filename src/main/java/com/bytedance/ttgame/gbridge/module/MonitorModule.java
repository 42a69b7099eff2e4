/*
 * Exposes monitoring calls to the bridge. Each method marked with GBridgeMethod takes its named
 * parameters and passes them unchanged to the IMonitorService component, which ComponentsHelper
 * looks up on every call. None of these methods takes a GBridgeContext, so the caller gets no
 * reply. The only state is the tunnel name, fixed in the constructor and reported by
 * getBridgeTunnel.
 */
package com.bytedance.ttgame.gbridge.module;

import com.bytedance.gbridge.annotation.GBridgeMethod;
import com.bytedance.gbridge.annotation.GBridgeParam;
import com.bytedance.ttgame.gbridge.plugin.ComponentsHelper;
import com.bytedance.ttgame.module.monitor.api.IMonitorService;

public class MonitorModule implements BaseModule {

    /**
     * Only the constructor assigns this field, and getBridgeTunnel reads it back.
     */
    private String mTunnel;

    public MonitorModule(String tunnel) {
        mTunnel = tunnel;
    }

    @GBridgeMethod(callName = "startTrace")
    public void startTrace() {
        // The service is fetched anew on each call instead of being kept in a field.
        ComponentsHelper.getComponent(IMonitorService.class).startTrace();
    }

    @GBridgeMethod(callName = "startSpan")
    public void startSpan(@GBridgeParam("moduleName") String moduleName,
            @GBridgeParam("taskName") String taskName) {
        // The module does not check that a start has a matching end; each call is forwarded on its
        // own.
        ComponentsHelper.getComponent(IMonitorService.class).startSpan(moduleName, taskName);
    }

    @GBridgeMethod(callName = "endSpan")
    public void endSpan(@GBridgeParam("moduleName") String moduleName,
            @GBridgeParam("taskName") String taskName) {
        ComponentsHelper.getComponent(IMonitorService.class).endSpan(moduleName, taskName);
    }

    @GBridgeMethod(callName = "endTrace")
    public void endTrace(@GBridgeParam("launchTag") String launchTag,
            @GBridgeParam("endActivityName") String endActivityName,
            @GBridgeParam("maxTimeMs") long maxTimeMs) {
        // maxTimeMs comes from the bridge as a long and is forwarded with no range check.
        ComponentsHelper.getComponent(IMonitorService.class).endTrace(launchTag, endActivityName, maxTimeMs);
    }

    @GBridgeMethod(callName = "cancelTrace")
    public void cancelTrace() {
        ComponentsHelper.getComponent(IMonitorService.class).cancelTrace();
    }

    @GBridgeMethod(callName = "reportThreadCount")
    public void reportThreadCount(@GBridgeParam("scene") String scene) {
        // The scene string is forwarded as is, whether or not currentCollect was started for it.
        ComponentsHelper.getComponent(IMonitorService.class).reportThreadCount(scene);
    }

    @GBridgeMethod(callName = "startCollectCurrent")
    public void startCollectCurrent(@GBridgeParam("scene") String scene) {
        ComponentsHelper.getComponent(IMonitorService.class).startCollectCurrent(scene);
    }

    @GBridgeMethod(callName = "stopCollectCurrent")
    public void stopCollectCurrent(@GBridgeParam("scene") String scene) {
        ComponentsHelper.getComponent(IMonitorService.class).stopCollectCurrent(scene);
    }


    @Override
    public String getBridgeTunnel() {
        return mTunnel;
    }
}
