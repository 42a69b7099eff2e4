/*
 * Invokes one registered method when run: the argument list is built only then, from the bridge,
 * the context and the method info, and passed with the target object to MsgPacker.invokeMethod.
 */
package com.bytedance.gbridge;

import com.bytedance.gbridge.model.MethodInfo;

/**
 * Invoke task
 *
 */
public class MethodInvokeTask implements Runnable {

    public final GBridgeImpl bridge;
    public final MethodInfo methodInfo;
    public final GBridgeContext context;

    public MethodInvokeTask(GBridgeImpl bridgeImpl, MethodInfo info, GBridgeContext bridgeContext) {
        bridge = bridgeImpl;
        methodInfo = info;
        context = bridgeContext;
    }

    @Override
    public void run() {
        MsgPacker.invokeMethod(methodInfo.getMethod(), methodInfo.getObj(), GBridgeImpl.buildInvokeArgsFrom(bridge, context, methodInfo));
    }
}
