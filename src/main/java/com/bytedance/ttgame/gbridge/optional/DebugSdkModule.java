/*
 * Exposes two bridge calls, showMagicBox and hideMagicBox. Each logs the request and turns the
 * IDebugService component's debug floating icon on (true) or off (false).
 */
package com.bytedance.ttgame.gbridge.optional;

import com.bytedance.gbridge.annotation.GBridgeMethod;
import com.bytedance.ttgame.gbridge.common.IApplicationProvider;
import com.bytedance.ttgame.gbridge.module.BaseModule;
import com.bytedance.ttgame.gbridge.plugin.ComponentsHelper;
import com.bytedance.ttgame.gbridge.plugin.SdkLog;
import com.bytedance.ttgame.module.debug.api.IDebugService;

public class DebugSdkModule implements BaseModule {
    private String mTunnel;
    private IApplicationProvider mGameApplication;

    public DebugSdkModule(String tunnel, IApplicationProvider application) {
        this.mTunnel = tunnel;
        this.mGameApplication = application;
    }

    @GBridgeMethod(callName = "showMagicBox")
    public void showMagicBox(){
        SdkLog.i("SdkInteraction", "showMagicBox");
        // The component is looked up on each call, and the same method serves both cases,
        // differing only in its boolean.
        ComponentsHelper.getComponent(IDebugService.class).showDebugFloatIcon(true);
    }

    @GBridgeMethod(callName = "hideMagicBox")
    public void hideMagicBox(){
        SdkLog.i("SdkInteraction", "hideMagicBox");
        ComponentsHelper.getComponent(IDebugService.class).showDebugFloatIcon(false);
    }

    @Override
    public String getBridgeTunnel() {
        return mTunnel;
    }
}
