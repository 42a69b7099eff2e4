/*
 * A bridge module that keeps a tunnel name and an application provider but declares no bridge
 * calls; getBridgeTunnel returns the tunnel passed to the constructor.
 */
package com.bytedance.ttgame.gbridge.optional;

import com.bytedance.ttgame.gbridge.common.IApplicationProvider;
import com.bytedance.ttgame.gbridge.module.BaseModule;

public class GPMMonitorModule implements BaseModule {

    private String mTunnel;
    private IApplicationProvider mGameApplication;


    public GPMMonitorModule(String tunnel, IApplicationProvider gameApplication) {
        mTunnel = tunnel;
        mGameApplication = gameApplication;
    }

    @Override
    public String getBridgeTunnel() {
        return mTunnel;
    }
}
