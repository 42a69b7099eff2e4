/*
 * Keeps one GBridge per tunnel name in a static map, created on first request by getInstance, and
 * forwards each call, listen, event and engine-message method to a GBridgeImpl built for that
 * tunnel. Each forwarding method checks the implementation for null first; when it is absent,
 * handleEngineMixCall and handleMsgFromEngineSync return null and hasNativeAPI returns false. The
 * engine sender lives in a second static map keyed by tunnel, so setEngineCall on any instance
 * replaces the sender for every user of that tunnel.
 */
package com.bytedance.gbridge;

import com.bytedance.gbridge.exception.MethodExistException;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class GBridge {

    /**
     * Public and not final, so outside code may replace or clear it; the forwarding methods then
     * do nothing instead of throwing.
     */
    public IGBridge bridgeImpl;
    /**
     * Key under which setEngineCall stores the engine sender.
     */
    public String mCurrentTunnel;
    /**
     * ConcurrentHashMap rejects null keys, so getInstance(null) throws NullPointerException from
     * containsKey.
     */
    public static Map<String, GBridge> mBridgeMap = new ConcurrentHashMap<String, GBridge>();
    /**
     * Static and shared by all instances; one sender per tunnel, last writer wins.
     */
    public static Map<String, IEngineCall> mEngineCallMap = new ConcurrentHashMap<String, IEngineCall>();

    public GBridge(String tunnel) {
        mCurrentTunnel = tunnel;
        bridgeImpl = new GBridgeImpl(tunnel);
    }

    /**
     * Returns null until setEngineCall has been called for this tunnel.
     */
    public static IEngineCall getCurrentEngineCall(String tunnel) {
        return mEngineCallMap.get(tunnel);
    }

    /**
     * Same constant that GBridgeContext sends as native_sdk_ver.
     */
    public int getSdkVerInt() {
        return BridgeVersion.VERSION_CODE;
    }

    @Deprecated
    public void call(String type, JSONObject orignalData) {
        if (null != bridgeImpl) {
            bridgeImpl.call(type, orignalData);
        }
    }

    public void call(String type, Map<String, Object> orignalData) {
        if (null != bridgeImpl) {
            bridgeImpl.call(type, orignalData);
        }
    }

    /**
     * A null engineCall throws NullPointerException, since ConcurrentHashMap rejects null values.
     */
    public void setEngineCall(IEngineCall engineCall) {
        mEngineCallMap.put(mCurrentTunnel, engineCall);
    }

    public void call(String jsonString) {
        if (null != bridgeImpl) {
            bridgeImpl.call(jsonString);
        }
    }

    @Deprecated
    public void call(String type, JSONObject orignalData, GBridgeCallback callback) {
        if (null != bridgeImpl) {
            bridgeImpl.call(type, orignalData, callback);
        }
    }

    public void call(String type, Map<String, Object> orignalData, GBridgeCallback callback) {
        if (null != bridgeImpl) {
            bridgeImpl.call(type, orignalData, callback);
        }
    }

    @Deprecated
    public void call(String type, JSONObject orignalData, GBridgeCallback callback, long timeout) {
        if (null != bridgeImpl) {
            bridgeImpl.call(type, orignalData, callback, timeout);
        }
    }

    public void call(String type, Map<String, Object> orignalData, GBridgeCallback callback, long timeout) {
        if (null != bridgeImpl) {
            bridgeImpl.call(type, orignalData, callback, timeout);
        }
    }

    public void listen(String event, GBridgeCallback callback) {
        if (null != bridgeImpl) {
            bridgeImpl.listen(event, callback);
        }
    }

    /**
     * Unlisten
     */
    public void unListen(String event) {
        if (null != bridgeImpl) {
            bridgeImpl.unListen(event);
        }
    }

    public String handleEngineMixCall(String mixData) {
        if (null != bridgeImpl) {
            return bridgeImpl.handleEngineMixCall(mixData);
        }
        return null;
    }

    /**
     * handle msg packages sent from the Engine
     * @param jsonMsg message from the Engine
     */
    public void handleMsgFromEngine(String jsonMsg) {
        if (null != bridgeImpl) {
            bridgeImpl.handleMsgFromEngine(jsonMsg);
        }
    }

    public String handleMsgFromEngineSync(String jsonMsg) {
        if (null != bridgeImpl) {
            return bridgeImpl.handleMsgFromEngineSync(jsonMsg);
        }
        return null;
    }

    /**
     * MethodExistException comes from the implementation; with no implementation nothing is
     * registered and nothing is thrown.
     */
    public void registerModule(IBridgeModule module) throws MethodExistException {
        if (null != bridgeImpl) {
            bridgeImpl.registerModule(module);
        }
    }

    public void registerEvent(String event) {
        if (null != bridgeImpl) {
            bridgeImpl.registerEvent(event);
        }
    }

    /**
     * Set whether call parameters are checked for null
     */
    public void setCheckParamNull(boolean check) {
        if (null != bridgeImpl) {
            bridgeImpl.setCheckParamNull(check);
        }
    }

    public void setCallbackTimeout(long timeout) {
        if (null != bridgeImpl) {
            bridgeImpl.setCallbackTimeout(timeout);
        }
    }
    /**
     * Send events
     * @param event 事件identity
     * @param data 数据
     */
    @Deprecated
    public void sendEvent(String event, JSONObject data) {
        if (null != bridgeImpl) {
            bridgeImpl.sendEvent(event, data);
        }
    }

    public void sendEvent(String event, Map<String, Object> data) {
        if (null != bridgeImpl) {
            bridgeImpl.sendEvent(event, data);
        }
    }

    public void sendLocalEvent(String event, Map<String, Object> data) {
        if (null != bridgeImpl) {
            bridgeImpl.sendLocalEvent(event, data);
        }
    }

    /**
     * Callers cannot tell a missing API apart from a missing implementation, since both give
     * false.
     */
    public boolean hasNativeAPI(String apiName) {
        if (null != bridgeImpl) {
            return bridgeImpl.hasNativeAPI(apiName);
        }
        return false;
    }

    /**
     * The unlocked check serves existing tunnels quickly; the second check inside the lock stops
     * two threads that both saw tunnel "t" missing from each creating a bridge: the first creates
     * and stores it, the second finds it and skips.
     */
    public static GBridge getInstance(String tunnel) {
        if (!mBridgeMap.containsKey(tunnel)) {
            synchronized (GBridge.class) {
                if (!mBridgeMap.containsKey(tunnel)) {
                    GBridge bridge = new GBridge(tunnel);
                    mBridgeMap.put(tunnel, bridge);
                }
            }
        }
        // Reads back from the map so every caller gets the single stored instance.
        return mBridgeMap.get(tunnel);
    }
}
