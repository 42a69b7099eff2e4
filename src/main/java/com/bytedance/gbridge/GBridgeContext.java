/*
 * Sends replies for one engine message back on its tunnel through EngineDispatcher.sendToEngine.
 * Success replies are built by MsgPacker.buildCallbackMsg from the original message, while failure
 * replies are assembled field by field here. Each reply method logs a warning and sends nothing
 * when the message is null.
 */
package com.bytedance.gbridge;

import com.bytedance.gbridge.model.BridgeMsg;
import com.bytedance.gbridge.utils.LogUtil;

import java.util.Map;

import org.json.JSONObject;

/**
 * Context of a message received from the engine, used to send its result back
 */
public class GBridgeContext {
    public BridgeMsg bridgeMsg;
    public String mCurrentTunnel;

    public GBridgeContext(String tunnel, BridgeMsg message) {
        mCurrentTunnel = tunnel;
        bridgeMsg = message;
    }

    public BridgeMsg getBridgeMsg() {
        return bridgeMsg;
    }

    /**
     * Deprecated, use callBackResult(Map<String, Object> data) instead.
     */
    @Deprecated
    public void callBackResult(JSONObject res) {
        if (null != bridgeMsg) {
            EngineDispatcher.sendToEngine(mCurrentTunnel, MsgPacker.buildCallbackMsg(bridgeMsg, res));
        } else {
            LogUtil.w("callBackResult：bridgeMsg null.");
        }
    }

    public void callBackResult(Map<String, Object> data) {
        if (null != bridgeMsg) {
            JSONObject json = null;
            if (data != null) {
                // A null map stays null and is passed as is to buildCallbackMsg.
                json = new JSONObject(data);
            }

            EngineDispatcher.sendToEngine(mCurrentTunnel, MsgPacker.buildCallbackMsg(bridgeMsg, json));
        } else {
            LogUtil.w("callBackResult：bridgeMsg null.");
        }
    }

    /**
     * callBack failed message
     *
     * @param failMsg failed reason.
     */
    public void callBackFailed(int errCode, String failMsg) {
        if (null != bridgeMsg) {
            // Copies type, target, callback_id and source from the original message so the engine
            // can match the failure to its pending call.
            JSONObject json = new JSONObject();
            try {
                json.put("native_sdk_ver", BridgeVersion.VERSION_CODE);
                // Current time in milliseconds, not taken from the original message.
                json.put("msg_id", System.currentTimeMillis());
                json.put("type", bridgeMsg.getType());
                json.put("target", bridgeMsg.getTarget());
                json.put("callback_id", bridgeMsg.getCallbackId());
                json.put("source", bridgeMsg.getSource());
                json.put("code", errCode);
                json.put("failMsg", failMsg);
                // In org.json, put with a null value removes the key, so data and param are left
                // out of the reply.
                json.put("data", null);
                json.put("param", null);
            } catch (Exception e) {
                // The partly filled object is still sent below.
                LogUtil.e("packetCallbackFailMsg", e);
            }
            EngineDispatcher.sendToEngine(mCurrentTunnel, json);
        } else {
            LogUtil.w("callBackFailed：bridgeMsg null.");
        }
    }

}
