/*
 * Holds only a bridge tunnel and an application provider. It exposes no bridge methods; its sole
 * behavior is returning the tunnel from getBridgeTunnel.
 */
package com.bytedance.ttgame.gbridge.optional;

import com.bytedance.ttgame.gbridge.common.IApplicationProvider;
import com.bytedance.ttgame.gbridge.module.BaseModule;

public class AdjustModule implements BaseModule {

    private static final String TAG = "AdjustModule";


    private String mTunnel;

    private IApplicationProvider app;


    public AdjustModule(String tunnel, IApplicationProvider application) {
        this.mTunnel = tunnel;
        this.app = application;
    }

    @Override
    public String getBridgeTunnel() {
        return mTunnel;
    }
}
