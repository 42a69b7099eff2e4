/*
 * Exposes the UDP service to the gbridge layer. Each @GBridgeMethod maps a bridge call name, held
 * in the string constants, to a method that forwards to an IUdpService. The service is fetched
 * from ServiceManager in the constructor, and each bridge method fetches it again while it is
 * still null, so a failed early lookup is retried later. setExtraParams turns its JSONObject
 * argument into a map before forwarding. getBridgeTunnel returns the tunnel name given at
 * construction.
 */
package com.bytedance.ttgame.module.udp.bridge;

import android.text.TextUtils;

import com.bytedance.ttgame.framework.gbridge.IApplicationProvider;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeMethod;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeParam;
import com.bytedance.ttgame.framework.gbridge.module.BaseModule;
import com.bytedance.ttgame.framework.gbridge.plugin.SdkLog;
import com.bytedance.ttgame.framework.gbridge.spi.ServiceManager;
import com.bytedance.ttgame.module.udp.api.IUdpService;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class UdpModule implements BaseModule {

    /**
     * The bridge matches these call names to the annotated methods below, so changing a value
     * changes the name callers must use.
     */
    public static final String EndManually = "endUDPSceneTest";
    public static final String Initialize = "initAndStartUDPCommonTest";
    public static final String SetExtraParams = "setExtraParams";
    public static final String StartManually = "startUDPSceneTest";

    private String mTunnel;
    private IApplicationProvider app;
    private IUdpService service;

    public UdpModule(String tunnel, IApplicationProvider app) {
        mTunnel = tunnel;
        this.app = app;
        SdkLog.i("SdkInteraction", "UdpModule()");
        // The field is always null at this point in a new instance, so this lookup always runs.
        if (service == null){
            service = ServiceManager.get().getService(IUdpService.class);
        }
    }
    @GBridgeMethod(
            callName = Initialize
    )
    public void init(){
        SdkLog.i("SdkInteraction", "UdpModule init.");
        if (service == null) {
            service = ServiceManager.get().getService(IUdpService.class);
        }
        // If ServiceManager returned no service, service is still null here and this call throws
        // NullPointerException.
        service.init();
    }

    @GBridgeMethod(
            callName = StartManually
    )
    public void startManually(@GBridgeParam("ip") String ip, @GBridgeParam("battleID") String battleID){
        SdkLog.i("SdkInteraction", "startManually");
        if (service == null){
            service = ServiceManager.get().getService(IUdpService.class);
        }
        service.startManually(ip, battleID);
    }

    @GBridgeMethod(
            callName = EndManually
    )
    public void endManually(){
        SdkLog.i("SdkInteraction", "endManually");
        if (service == null){
            service = ServiceManager.get().getService(IUdpService.class);
        }
        service.endManually();
    }

    @GBridgeMethod(
            callName = SetExtraParams
    )
    public void setExtraParams(@GBridgeParam("param") JSONObject extraParams){
        SdkLog.i("SdkInteraction", "setExtraParams");
        if (service == null){
            service = ServiceManager.get().getService(IUdpService.class);
        }
        // A null extraParams throws here. An empty JSONObject gives "{}", which is not empty, so
        // the service then receives an empty map.
        String param = extraParams.toString();
        if(!TextUtils.isEmpty(param)){
            // Gson parses into HashMap<String, Object>. With default settings JSON numbers become
            // Double, so {"port":8080} gives 8080.0.
            Map<String, Object> map = new Gson().fromJson(param, new TypeToken<HashMap<String, Object>>() {}.getType());
            service.setExtraParams(map);
        }
    }

    @Override
    public String getBridgeTunnel() {
        return mTunnel;
    }
}
