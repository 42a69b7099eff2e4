/*
 * Mutable description of one bridge method: the target object and reflected Method, its parameter
 * descriptions, a call name and three behaviour flags. Fields are public and the accessors add no
 * checks.
 */
package com.bytedance.gbridge.model;

import java.lang.reflect.Method;
import java.util.List;

public class MethodInfo {
    /**
     * obj and method fit the instance and method arguments of MsgPacker.invokeMethod.
     */
    public Object obj;
    public Method method;
    public List<ParamInfo> params;
    /**
     * These flags share names with the GBridgeMethod attributes sync, threading and mixCall; the
     * setters for isSync and isMixCall drop the is prefix.
     */
    public boolean isSync;
    public boolean threading;
    public String callName;
    public boolean isMixCall;

    public String getCallName() {
        return callName;
    }

    public Method getMethod() {
        return method;
    }

    public Object getObj() {
        return obj;
    }

    public List<ParamInfo> getParams() {
        return params;
    }

    public boolean isMixCall() {
        return isMixCall;
    }

    public boolean isSync() {
        return isSync;
    }

    public boolean isThreading() {
        return threading;
    }

    public void setCallName(String callName) {
        this.callName = callName;
    }

    public void setMethod(Method method) {
        this.method = method;
    }

    public void setMixCall(boolean mixCall) {
        isMixCall = mixCall;
    }

    public void setObj(Object obj) {
        this.obj = obj;
    }

    public void setParams(List<ParamInfo> params) {
        this.params = params;
    }

    public void setSync(boolean sync) {
        isSync = sync;
    }

    public void setThreading(boolean threading) {
        this.threading = threading;
    }
}
