/*
 * Static front door that sends engine-bridge operations to a per-tunnel GBridge instance. Every
 * method looks up GBridge.getInstance with a tunnel key and passes its arguments through
 * unchanged. The TUNNEL_ constants are the keys callers pass, which keeps one tunnel's engine
 * handler, modules and events apart from another's. Only registerModule catches exceptions; the
 * other methods let them reach the caller.
 */
package com.bytedance.ttgame.gbridge.common;

import com.bytedance.gbridge.GBridge;
import com.bytedance.gbridge.IBridgeModule;
import com.bytedance.gbridge.IEngineCall;

import java.util.Map;

import org.json.JSONObject;

public class GBridgeManager {

    public static final String TUNNEL_UNREAL = "tunnel_unreal";
    public static final String TUNNEL_UNITY = "tunnel_unity";
    public static final String TUNNEL_RN = "tunnel_rn";
    public static final String TUNNEL_ENDER = "tunnel_ender";

    /**
     * The private constructor keeps the class static-only.
     */
    private GBridgeManager() {

    }

    public static void initTunnel(String tunnelKey, IEngineCall invokeHandler) {
        GBridge.getInstance(tunnelKey)
                .setEngineCall(invokeHandler);
    }

    /**
     * The tunnel comes from the module itself rather than from a parameter. Any exception during
     * lookup or registration is printed and dropped, so one failing module does not stop the
     * caller from registering the next.
     */
    public static void registerModule(IBridgeModule module) {
        try {
            GBridge.getInstance(module.getBridgeTunnel())
                    .registerModule(module);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public static void registerEvent(String tunnelKey, String eventName) {
        GBridge.getInstance(tunnelKey)
                .registerEvent(eventName);
    }

    public static void sendEvent(String tunnelKey, String eventName, JSONObject message) {
        GBridge.getInstance(tunnelKey)
                .sendEvent(eventName, message);
    }

    public static void sendEvent(String tunnelKey, String eventName, Map<String, Object> message) {
        GBridge.getInstance(tunnelKey)
                .sendEvent(eventName, message);
    }

    public static void handleMsgFromEngine(String tunnelKey, String message) {
        GBridge.getInstance(tunnelKey)
                .handleMsgFromEngine(message);
    }

    /**
     * Unlike handleMsgFromEngine, this returns the bridge's reply string directly to the caller.
     */
    public static String handleMsgFromEngineSync(String tunnelKey, String message) {
        return GBridge.getInstance(tunnelKey)
                .handleMsgFromEngineSync(message);
    }

    public static void sendLocalEvent(String tunnelKey, String eventName, Map<String, Object> params) {
        GBridge.getInstance(tunnelKey)
                .sendLocalEvent(eventName, params);
    }

}
