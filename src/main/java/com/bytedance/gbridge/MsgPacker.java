/*
 * Converts bridge messages between JSON objects and the BridgeMsg model, and invokes reflected
 * methods. The three builders each fill a fresh object with the same keys, varying type, target,
 * callback id and whether the payload goes under data or param; parseMsg reads those keys back.
 * Each method catches and logs its own exceptions and still returns a value.
 */
package com.bytedance.gbridge;

import com.bytedance.gbridge.model.BridgeMsg;
import com.bytedance.gbridge.utils.LogUtil;

import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONObject;

public class MsgPacker {
    /**
     * 构造发送给引擎事件包装体
     */
    @Deprecated
    public static JSONObject buildEventMsg(String event, JSONObject params) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Every built message carries native SDK version 3, the same value parseMsg stores
            // whatever the input says.
            jsonObject.put(BridgeMsg.MSG_NATIVE_SDK_VER, 3);
            jsonObject.put(BridgeMsg.MSG_ID, System.currentTimeMillis());
            jsonObject.put(BridgeMsg.MSG_TYPE, BridgeMsg.TYPE_EVENT);
            jsonObject.put(BridgeMsg.MSG_TARGET, event);
            jsonObject.put(BridgeMsg.MSG_SOURCE, BridgeMsg.SOURCE_NATIVE);
            jsonObject.put(BridgeMsg.MSG_DATA, params);
            jsonObject.put(BridgeMsg.CALLBACK_ID, 0);
            jsonObject.put(BridgeMsg.MSG_CODE, 0);
            // With org.json, putting a null value removes the key, so failMsg and param are absent
            // from the result rather than present as null.
            jsonObject.put(BridgeMsg.MSG_FAIL_MSG, null);
            jsonObject.put(BridgeMsg.MSG_PARAM, null);
        } catch (Exception e) {
            // A put failure is only logged; the object filled so far is still returned.
            LogUtil.e("packetEventMsg", e);
        }
        return jsonObject;
    }

    /**
     * 构造给引擎调用消息体
     */
    @Deprecated
    public static JSONObject buildCallMsg(String method, JSONObject params, long callbackId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(BridgeMsg.MSG_NATIVE_SDK_VER, 3);
            jsonObject.put(BridgeMsg.MSG_ID, System.currentTimeMillis());
            jsonObject.put(BridgeMsg.MSG_TYPE, BridgeMsg.TYPE_CALL);
            jsonObject.put(BridgeMsg.MSG_SOURCE, BridgeMsg.SOURCE_NATIVE);
            jsonObject.put(BridgeMsg.MSG_TARGET, method);
            // A call carries the caller's callback id and its arguments under param, unlike an
            // event, which uses data.
            jsonObject.put(BridgeMsg.CALLBACK_ID, callbackId);
            jsonObject.put(BridgeMsg.MSG_PARAM, params);
            jsonObject.put(BridgeMsg.MSG_CODE, 0);
            jsonObject.put(BridgeMsg.MSG_FAIL_MSG, null);
            jsonObject.put(BridgeMsg.MSG_DATA, null);
        } catch (Exception e) {
            LogUtil.e("packetCallMsg", e);
        }
        return jsonObject;
    }

    /**
     * Spreads params in list order as positional arguments. Any failure, such as an exception
     * thrown by the target or a null list, is logged and gives null, just like a void method.
     */
    public static Object invokeMethod(Method method, Object instance, List<Object> params) {
        Object ret = null;
        try {
            ret = method.invoke(instance, params.toArray());
        } catch (Exception e) {
            LogUtil.e("callMethod", e);
        }
        return ret;
    }

    @Deprecated
    public static JSONObject buildCallbackMsg(BridgeMsg bridgeMsg, JSONObject params) {
        JSONObject callbackMsg = new JSONObject();
        try {
            callbackMsg.put(BridgeMsg.MSG_NATIVE_SDK_VER, 3);
            callbackMsg.put(BridgeMsg.MSG_ID, System.currentTimeMillis());
            // Copied unchanged from the request, so a request with callback id 42 gets a reply
            // with callback id 42 and the same type and source.
            callbackMsg.put(BridgeMsg.MSG_TYPE, bridgeMsg.getType());
            callbackMsg.put(BridgeMsg.MSG_TARGET, bridgeMsg.getTarget());
            callbackMsg.put(BridgeMsg.CALLBACK_ID, bridgeMsg.getCallbackId());
            callbackMsg.put(BridgeMsg.MSG_SOURCE, bridgeMsg.getSource());
            callbackMsg.put(BridgeMsg.MSG_DATA, params);
            callbackMsg.put(BridgeMsg.MSG_CODE, 0);
            callbackMsg.put(BridgeMsg.MSG_FAIL_MSG, null);
            callbackMsg.put(BridgeMsg.MSG_PARAM, null);
        } catch (Exception e) {
            LogUtil.e("packetCallbackMsg", e);
        }
        return callbackMsg;
    }

    /**
     * Missing keys fall back to opt defaults: 0 for numbers, an empty string for target and
     * failMsg, null for param and data. A null argument returns an all-default BridgeMsg.
     */
    public static BridgeMsg parseMsg(JSONObject jsonObject) {
        BridgeMsg bridgeMsg = new BridgeMsg();
        try {
            bridgeMsg.setMsgId(jsonObject.optLong(BridgeMsg.MSG_ID));
            bridgeMsg.setCallbackId(jsonObject.optLong(BridgeMsg.CALLBACK_ID));
            bridgeMsg.setType(jsonObject.optInt(BridgeMsg.MSG_TYPE));
            bridgeMsg.setTarget(jsonObject.optString(BridgeMsg.MSG_TARGET));
            bridgeMsg.setParam(jsonObject.optJSONObject(BridgeMsg.MSG_PARAM));
            bridgeMsg.setData(jsonObject.optJSONObject(BridgeMsg.MSG_DATA));
            bridgeMsg.setCode(jsonObject.optInt(BridgeMsg.MSG_CODE));
            bridgeMsg.setFailMsg(jsonObject.optString(BridgeMsg.MSG_FAIL_MSG));
            bridgeMsg.setSource(jsonObject.optInt(BridgeMsg.MSG_SOURCE));
            bridgeMsg.setNativeSdkVer(3);
            bridgeMsg.setUnitySdkVer(jsonObject.optInt(BridgeMsg.MSG_UNITY_SDK_VER));
        } catch (Exception e) {
            LogUtil.e("unPacketMsg", e);
        }
        return bridgeMsg;
    }

}
