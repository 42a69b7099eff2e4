package com.bytedance.gbridge;

import com.bytedance.gbridge.exception.MethodExistException;

import java.util.Map;

import org.json.JSONObject;

/**
 * Implemented per tunnel; GBridge forwards every call here unchanged.
 */
public interface IGBridge {

    void call(String jsonData);

    /**
     * Call without callback in the Engine (given json data)
     *
     * @param type         APIs block token
     * @param orignalData  json data
     */
    @Deprecated
    void call(String type, JSONObject orignalData);

    /**
     * Map-based replacement for the deprecated JSONObject form, without a callback.
     */
    void call(String type, Map<String, Object> orignalData);

    /**
     * Call with callback in the Engine (given original data)
     *
     * @param type         APIs block token
     * @param orignalData  original data
     * @param callback     callback execution block
     */
    @Deprecated
    void call(String type, JSONObject orignalData, GBridgeCallback callback);

    /**
     * Map-based form with a callback; pairs with the deprecated JSONObject overload.
     */
    void call(String type, Map<String, Object> orignalData, GBridgeCallback callback);

    /**
     * Call with callback in the Engine (given original data)
     *
     * @param type         APIs block token
     * @param orignalData  original data
     * @param callback     callback execution block
     * @param timeout      timeout duration
     */
    @Deprecated
    void call(String type, JSONObject orignalData,
              GBridgeCallback callback, long timeout);

    /**
     * The timeout applies to this call only; setCallbackTimeout sets the default.
     */
    void call(String type, Map<String, Object> orignalData,
              GBridgeCallback callback, long timeout);

    /**
     * Listen for an event from the Engine
     */
    void listen(String event, GBridgeCallback callback);

    /**
     * Unlisten
     */
    void unListen(String event);

    /**
     * Returns a string reply to the engine, unlike handleMsgFromEngine.
     */
    String handleEngineMixCall(String mixData);

    /**
     * handle msg packages sent from the Engine
     * @param jsonMsg message from the Engine
     */
    void handleMsgFromEngine(String jsonMsg);

    /**
     * Same input as handleMsgFromEngine but returns a reply string to the caller.
     */
    String handleMsgFromEngineSync(String jsonMsg);

    void registerModule(IBridgeModule ds) throws MethodExistException;

    void registerEvent(String eventRegister);

    /**
     * Set whether call parameters are checked for null
     */
    void setCheckParamNull(boolean check);

    /**
     * Default timeout used by calls that pass no timeout of their own.
     */
    void setCallbackTimeout(long timeout);

    /**
     * Send events
     * @param event 事件identity
     * @param data 数据
     */
    @Deprecated
    void sendEvent(String event, JSONObject data);

    void sendEvent(String event, Map<String, Object> data);

    /**
     * Separate from sendEvent so it can take a different delivery path.
     */
    void sendLocalEvent(String event, Map<String, Object> data);

    /**
     * Lets callers test for an API before calling it.
     */
    boolean hasNativeAPI(String apiName);
}
