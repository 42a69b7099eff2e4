/*
 * Wraps one engine call, a name plus JSON params, so it can be posted to a handler and later run
 * through EngineDispatcher.callEngineNow.
 */
package com.bytedance.gbridge;

import org.json.JSONObject;

public final class EngineCallTask implements Runnable {
    public final String eventName;
    public final JSONObject params;

    public EngineCallTask(String eventName, JSONObject params) {
        this.eventName = eventName;
        this.params = params;
    }

    @Override
    public void run() {
        EngineDispatcher.callEngineNow(eventName, params);
    }
}
