/*
 * Wraps one bridge implementation and one message as a Runnable, so the message can be passed to
 * GBridgeImpl.dispatchEngineCallback later, on whichever thread runs the task.
 */
package com.bytedance.gbridge;

import com.bytedance.gbridge.model.BridgeMsg;

/**
 * Dispatches a bridge message on the given bridge
 */
public class BridgeMessageTask implements Runnable {

    public final GBridgeImpl handler;
    public final BridgeMsg message;

    public BridgeMessageTask(GBridgeImpl handler, BridgeMsg message) {
        this.handler = handler;
        this.message = message;
    }

    @Override
    public void run() {
        GBridgeImpl.dispatchEngineCallback(this.handler, this.message);
    }
}
