/*
 * Forwards three bridge calls to the UDP service obtained from ComponentsHelper: one initialises
 * and starts, one starts with an ip and a battle ID, and one ends. The service is looked up in the
 * constructor. Each call looks it up again while the field is still null, so a service that is
 * unavailable at construction can be picked up by a later call.
 */
package com.bytedance.ttgame.gbridge.optional;

import com.bytedance.gbridge.annotation.GBridgeMethod;
import com.bytedance.gbridge.annotation.GBridgeParam;
import com.bytedance.ttgame.gbridge.common.IApplicationProvider;
import com.bytedance.ttgame.gbridge.module.BaseModule;
import com.bytedance.ttgame.gbridge.plugin.ComponentsHelper;
import com.bytedance.ttgame.gbridge.plugin.SdkLog;
import com.bytedance.ttgame.module.udp.api.IUdpService;

public class UdpModule implements BaseModule {

    private String mTunnel;
    private IApplicationProvider app;
    /**
     * Cached service; it stays null until a lookup returns a non-null component.
     */
    private IUdpService service;

    /**
     * These names match the callName values of the annotated methods below.
     */
    public static final String Initialize ="initAndStartUDPCommonTest";
    public static final String StartManually = "startUDPSceneTest" ;
    public static final String EndManually = "endUDPSceneTest" ;


    public UdpModule (String tunnel, IApplicationProvider app)
    {

        this.mTunnel = tunnel;
        this.app = app;

        SdkLog.i("SdkInteraction", "UdpModule()");

        if(service == null)
            service = ComponentsHelper.getComponent(IUdpService.class);
    }

    @GBridgeMethod(callName = "initAndStartUDPCommonTest")
    public void init() {

        SdkLog.i("SdkInteraction", "UdpModule init.");

        if(service == null)
            service = ComponentsHelper.getComponent(IUdpService.class);

        // Called on whatever the lookups produced; nothing here checks the result again.
        service.init();
    }

    @GBridgeMethod(callName = "startUDPSceneTest")
    public void startManually(@GBridgeParam("ip") String ip, @GBridgeParam("battleID") String battleID) {

        SdkLog.i("SdkInteraction", "startManually");

        if(service == null)
            service = ComponentsHelper.getComponent(IUdpService.class);

        // ip and battleID are passed through unchanged, with no checks here.
        service.startManually(ip, battleID);
    }

    @GBridgeMethod(callName = "endUDPSceneTest")
    public void endManually() {

        SdkLog.i("SdkInteraction", "endManually");

        if(service == null)
            service = ComponentsHelper.getComponent(IUdpService.class);

        service.endManually();
    }

    @Override
    public String getBridgeTunnel() {
        return mTunnel;
    }



}
