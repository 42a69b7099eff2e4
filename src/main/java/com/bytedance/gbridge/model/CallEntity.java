/*
 * Mutable record holding a call name, a GBridgeCallback and two long timing values, addTime and
 * timeout, whose units the class does not fix. Fields are public and the accessors add no checks.
 */
package com.bytedance.gbridge.model;

import com.bytedance.gbridge.GBridgeCallback;

public class CallEntity {
    public long addTime;
    public long timeout;
    public String callName;
    public GBridgeCallback callback;

    public long getAddTime() {
        return addTime;
    }

    public String getCallName() {
        return callName;
    }

    public GBridgeCallback getCallback() {
        return callback;
    }

    public long getTimeout() {
        return timeout;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public void setCallName(String callName) {
        this.callName = callName;
    }

    public void setCallback(GBridgeCallback callback) {
        this.callback = callback;
    }

    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }
}
