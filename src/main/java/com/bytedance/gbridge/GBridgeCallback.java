/*
 * Receives a call's outcome: success data, a failure code, or a timeout.
 */
package com.bytedance.gbridge;

import org.json.JSONObject;

public interface GBridgeCallback {
    void onSuccess(JSONObject data);

    void onFailed(int code, String failMsg);

    void onTimeout();
}
