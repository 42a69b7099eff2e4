/*
 * Plain model of one bridge message: the string constants are its JSON keys, the int constants its
 * type and source codes, and the public fields hold the parsed values, also reachable through
 * plain getters and setters. MsgPacker writes these keys when building messages and reads them
 * back into the fields.
 */
package com.bytedance.gbridge.model;

import org.json.JSONObject;

public class BridgeMsg {
    /**
     * Type codes are read with optInt, so a message without a type parses as 0, which is
     * TYPE_CALL.
     */
    public static final int TYPE_CALL = 0;
    public static final int TYPE_LISTEN = 1;
    public static final int TYPE_UNLISTEN = 2;
    public static final int TYPE_EVENT = 3;

    /**
     * JSON key names shared by building and parsing; renaming one changes what MsgPacker writes
     * and what it reads alike.
     */
    public static final String MSG_ID = "msg_id";
    public static final String CALLBACK_ID = "callback_id";
    public static final String MSG_TYPE = "type";
    public static final String MSG_DATA = "data";
    public static final String MSG_TARGET = "target";
    public static final String MSG_SOURCE = "source";
    public static final String MSG_PARAM = "param";
    public static final String MSG_VALUE = "value";
    public static final String MSG_CODE = "code";
    public static final String MSG_FAIL_MSG = "failMsg";
    /**
     * The unity version key is only read during parsing, while the native version key is only
     * written when building.
     */
    public static final String MSG_UNITY_SDK_VER = "unity_sdk_ver";
    public static final String MSG_NATIVE_SDK_VER = "native_sdk_ver";


    /**
     * A message without a source parses as 0, which matches neither source code.
     */
    public static final int SOURCE_ENGINE = 1;
    public static final int SOURCE_NATIVE = 2;

    /**
     * Public and mutable: the setters add no checks, so any field can hold any value, including
     * null for the objects and strings.
     */
    public long msgId;
    public long callbackId;
    public int type;
    public JSONObject data;
    public String target;
    public int source;
    public JSONObject param;
    public int code;
    public String failMsg;
    public int unitySdkVer;
    public int nativeSdkVer;


    public long getCallbackId() {
        return callbackId;
    }

    public int getCode() {
        return code;
    }

    public JSONObject getData() {
        return data;
    }

    public String getFailMsg() {
        return failMsg;
    }

    public long getMsgId() {
        return msgId;
    }

    public int getNativeSdkVer() {
        return nativeSdkVer;
    }

    public JSONObject getParam() {
        return param;
    }

    public int getSource() {
        return source;
    }

    public String getTarget() {
        return target;
    }

    public int getType() {
        return type;
    }

    public int getUnitySdkVer() {
        return unitySdkVer;
    }

    public void setCallbackId(long callbackId) {
        this.callbackId = callbackId;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(JSONObject data) {
        this.data = data;
    }

    public void setFailMsg(String failMsg) {
        this.failMsg = failMsg;
    }

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    public void setNativeSdkVer(int nativeSdkVer) {
        this.nativeSdkVer = nativeSdkVer;
    }

    public void setParam(JSONObject param) {
        this.param = param;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUnitySdkVer(int unitySdkVer) {
        this.unitySdkVer = unitySdkVer;
    }

    @Override
    public String toString() {
        // Target and failMsg are wrapped in single quotes; a null prints as 'null'.
        return "BridgeMsg{" +
                "msgId=" + msgId +
                ", type=" + type +
                ", callbackId=" + callbackId +
                ", target='" + target + '\'' +
                ", source=" + source +
                ", data=" + data +
                ", param=" + param +
                ", code=" + code +
                ", failMsg='" + failMsg + '\'' +
                ", unitySdkVer=" + unitySdkVer +
                ", nativeSdkVer=" + nativeSdkVer +
                '}';
    }
}
