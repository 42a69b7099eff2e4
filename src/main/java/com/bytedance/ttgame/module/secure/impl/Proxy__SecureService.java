package com.bytedance.ttgame.module.secure.impl;

import android.app.Activity;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.module.secure.api.ISecureEmulatorCallback;
import com.bytedance.ttgame.module.secure.api.ISecureService;
import com.bytedance.ttgame.module.secure.api.PopCheckCodeCallback;

/**
 * Wraps a SecureService created with the wrapper and forwards each ISecureService call to it
 * unchanged. Each call is bracketed by onProxyApiEnter and onProxyApiExit on the service's
 * moduleApiMonitor. Both receive the same scope string, interface name, implementation class name,
 * method name, parameter type names and return type name. Results are held in a local so the exit
 * notice is sent before returning. There is no try/finally, so an exception from the delegate
 * propagates without an exit notice.
 */
public class Proxy__SecureService implements ISecureService {
    /**
     * Created once per wrapper, and every forwarded call goes to this same instance.
     */
    private SecureService proxy = new SecureService();

    /**
     * Hands out the inner service directly, so callers using it bypass the enter/exit
     * notifications.
     */
    public ISecureService getProxy() {
        return proxy;
    }

    /**
     * Reports an empty parameter list and "boolean" as the return type, then returns the
     * delegate's answer unchanged.
     */
    @Override
    public boolean canShowVisitor() {
        proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.module.secure.api.ISecureService", "com.bytedance.ttgame.module.secure.impl.SecureService", "canShowVisitor", new String[]{}, "boolean");

        boolean canShowVisitor = proxy.canShowVisitor();

        proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.module.secure.api.ISecureService", "com.bytedance.ttgame.module.secure.impl.SecureService", "canShowVisitor", new String[]{}, "boolean");

        return canShowVisitor;
    }

    /**
     * The wait time comes entirely from the delegate. The wrapper only adds the "long"-typed enter
     * and exit notices around it.
     */
    @Override
    public long emulatorJudgmentWaitTime() {
        proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.module.secure.api.ISecureService", "com.bytedance.ttgame.module.secure.impl.SecureService", "emulatorJudgmentWaitTime", new String[]{}, "long");

        long waitTime = proxy.emulatorJudgmentWaitTime();

        proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.module.secure.api.ISecureService", "com.bytedance.ttgame.module.secure.impl.SecureService", "emulatorJudgmentWaitTime", new String[]{}, "long");

        return waitTime;
    }

    /**
     * The return type is reported by its fully qualified name, java.lang.String, as with every
     * object type in these notices.
     */
    @Override
    public String getEmulatorType() {
        proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.module.secure.api.ISecureService", "com.bytedance.ttgame.module.secure.impl.SecureService", "getEmulatorType", new String[]{}, "java.lang.String");

        String emulatorType = proxy.getEmulatorType();

        proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.module.secure.api.ISecureService", "com.bytedance.ttgame.module.secure.impl.SecureService", "getEmulatorType", new String[]{}, "java.lang.String");

        return emulatorType;
    }

    /**
     * The array from the delegate is returned as the same reference, with no copying in the
     * wrapper.
     */
    @Override
    public byte[] getGPPacketData() {
        proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.module.secure.api.ISecureService", "com.bytedance.ttgame.module.secure.impl.SecureService", "getGPPacketData", new String[]{}, "byte[]");

        byte[] packetData = proxy.getGPPacketData();

        proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.module.secure.api.ISecureService", "com.bytedance.ttgame.module.secure.impl.SecureService", "getGPPacketData", new String[]{}, "byte[]");

        return packetData;
    }

    /**
     * Same shape as getGPPacketData, but calls getGPPacketText on the delegate and reports that
     * name.
     */
    @Override
    public byte[] getGPPacketText() {
        proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.module.secure.api.ISecureService", "com.bytedance.ttgame.module.secure.impl.SecureService", "getGPPacketText", new String[]{}, "byte[]");

        byte[] packetText = proxy.getGPPacketText();

        proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.module.secure.api.ISecureService", "com.bytedance.ttgame.module.secure.impl.SecureService", "getGPPacketText", new String[]{}, "byte[]");

        return packetText;
    }

    /**
     * The int result is passed through as-is; any meaning of particular values lies in the
     * delegate.
     */
    @Override
    public int getIsEmulatorResult() {
        proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.module.secure.api.ISecureService", "com.bytedance.ttgame.module.secure.impl.SecureService", "getIsEmulatorResult", new String[]{}, "int");

        int emulatorResult = proxy.getIsEmulatorResult();

        proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.module.secure.api.ISecureService", "com.bytedance.ttgame.module.secure.impl.SecureService", "getIsEmulatorResult", new String[]{}, "int");

        return emulatorResult;
    }

    /**
     * The callback goes to the delegate untouched. The exit notice marks when proxy.isEmulator
     * returns, not when the callback is invoked.
     */
    @Override
    public void isEmulator(ISecureEmulatorCallback callback) {
        proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.module.secure.api.ISecureService", "com.bytedance.ttgame.module.secure.impl.SecureService", "isEmulator", new String[]{"com.bytedance.ttgame.module.secure.api.ISecureEmulatorCallback"}, "void");

        proxy.isEmulator(callback);

        proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.module.secure.api.ISecureService", "com.bytedance.ttgame.module.secure.impl.SecureService", "isEmulator", new String[]{"com.bytedance.ttgame.module.secure.api.ISecureEmulatorCallback"}, "void");
    }

    /**
     * Mirrors isEmulator with the same single callback parameter type, but reports and calls
     * isEmulatorBackUp.
     */
    @Override
    public void isEmulatorBackUp(ISecureEmulatorCallback callback) {
        proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.module.secure.api.ISecureService", "com.bytedance.ttgame.module.secure.impl.SecureService", "isEmulatorBackUp", new String[]{"com.bytedance.ttgame.module.secure.api.ISecureEmulatorCallback"}, "void");

        proxy.isEmulatorBackUp(callback);

        proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.module.secure.api.ISecureService", "com.bytedance.ttgame.module.secure.impl.SecureService", "isEmulatorBackUp", new String[]{"com.bytedance.ttgame.module.secure.api.ISecureEmulatorCallback"}, "void");
    }

    /**
     * All five arguments are passed through in order. The reported type-name array lists the same
     * five types in that order.
     */
    @Override
    public void popCheckCode(Activity activity, String firstParam, String secondParam, int intParam, PopCheckCodeCallback callback) {
        proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.module.secure.api.ISecureService", "com.bytedance.ttgame.module.secure.impl.SecureService", "popCheckCode", new String[]{"android.app.Activity", "java.lang.String", "java.lang.String", "int", "com.bytedance.ttgame.module.secure.api.PopCheckCodeCallback"}, "void");

        proxy.popCheckCode(activity, firstParam, secondParam, intParam, callback);

        proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.module.secure.api.ISecureService", "com.bytedance.ttgame.module.secure.impl.SecureService", "popCheckCode", new String[]{"android.app.Activity", "java.lang.String", "java.lang.String", "int", "com.bytedance.ttgame.module.secure.api.PopCheckCodeCallback"}, "void");
    }

    /**
     * The scene string is forwarded unchanged; null is not checked here.
     */
    @Override
    public void reportNow(String scene) {
        proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.module.secure.api.ISecureService", "com.bytedance.ttgame.module.secure.impl.SecureService", "reportNow", new String[]{"java.lang.String"}, "void");

        proxy.reportNow(scene);

        proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.module.secure.api.ISecureService", "com.bytedance.ttgame.module.secure.impl.SecureService", "reportNow", new String[]{"java.lang.String"}, "void");
    }

    /**
     * Both strings keep their order. The parameter-type array has two java.lang.String entries to
     * match.
     */
    @Override
    public void setParams(String firstParam, String secondParam) {
        proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.module.secure.api.ISecureService", "com.bytedance.ttgame.module.secure.impl.SecureService", "setParams", new String[]{"java.lang.String", "java.lang.String"}, "void");

        proxy.setParams(firstParam, secondParam);

        proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.module.secure.api.ISecureService", "com.bytedance.ttgame.module.secure.impl.SecureService", "setParams", new String[]{"java.lang.String", "java.lang.String"}, "void");
    }

    /**
     * Reports a single "int" parameter and returns nothing, so only the side effect in the
     * delegate matters.
     */
    @Override
    public void setPriority(int priority) {
        proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.module.secure.api.ISecureService", "com.bytedance.ttgame.module.secure.impl.SecureService", "setPriority", new String[]{"int"}, "void");

        proxy.setPriority(priority);

        proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.module.secure.api.ISecureService", "com.bytedance.ttgame.module.secure.impl.SecureService", "setPriority", new String[]{"int"}, "void");
    }

    /**
     * Forwards the session string as-is and reports a void return.
     */
    @Override
    public void setSession(String session) {
        proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.module.secure.api.ISecureService", "com.bytedance.ttgame.module.secure.impl.SecureService", "setSession", new String[]{"java.lang.String"}, "void");

        proxy.setSession(session);

        proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.module.secure.api.ISecureService", "com.bytedance.ttgame.module.secure.impl.SecureService", "setSession", new String[]{"java.lang.String"}, "void");
    }

    /**
     * The int comes first, followed by the two strings, and the reported type array follows the
     * same order.
     */
    @Override
    public void setUserInfo(int intParam, String firstParam, String secondParam) {
        proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.module.secure.api.ISecureService", "com.bytedance.ttgame.module.secure.impl.SecureService", "setUserInfo", new String[]{"int", "java.lang.String", "java.lang.String"}, "void");

        proxy.setUserInfo(intParam, firstParam, secondParam);

        proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.module.secure.api.ISecureService", "com.bytedance.ttgame.module.secure.impl.SecureService", "setUserInfo", new String[]{"int", "java.lang.String", "java.lang.String"}, "void");
    }

    /**
     * Returns the delegate's GSDKError, whatever it is, after the exit notice. The return type is
     * reported as com.bytedance.ttgame.base.GSDKError.
     */
    @Override
    public GSDKError uploadPacketData(byte[] packet) {
        proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.module.secure.api.ISecureService", "com.bytedance.ttgame.module.secure.impl.SecureService", "uploadPacketData", new String[]{"byte[]"}, "com.bytedance.ttgame.base.GSDKError");

        GSDKError result = proxy.uploadPacketData(packet);

        proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.module.secure.api.ISecureService", "com.bytedance.ttgame.module.secure.impl.SecureService", "uploadPacketData", new String[]{"byte[]"}, "com.bytedance.ttgame.base.GSDKError");

        return result;
    }

    /**
     * Identical to uploadPacketData except that it calls and reports uploadPacketText.
     */
    @Override
    public GSDKError uploadPacketText(byte[] packet) {
        proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.module.secure.api.ISecureService", "com.bytedance.ttgame.module.secure.impl.SecureService", "uploadPacketText", new String[]{"byte[]"}, "com.bytedance.ttgame.base.GSDKError");

        GSDKError result = proxy.uploadPacketText(packet);

        proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.module.secure.api.ISecureService", "com.bytedance.ttgame.module.secure.impl.SecureService", "uploadPacketText", new String[]{"byte[]"}, "com.bytedance.ttgame.base.GSDKError");

        return result;
    }
}
