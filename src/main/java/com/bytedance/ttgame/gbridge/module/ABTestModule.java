/*
 * Exposes A/B test experiment registration and lookup to the bridge. Each call gets the
 * IABTestService component through ComponentsHelper and hands it the request's fields. Both calls
 * return their answer directly instead of replying through a callback.
 */
package com.bytedance.ttgame.gbridge.module;

import com.bytedance.gbridge.annotation.GBridgeMethod;
import com.bytedance.gbridge.annotation.GBridgeParam;
import com.bytedance.ttgame.gbridge.plugin.ComponentsHelper;
import com.bytedance.ttgame.gbridge.plugin.SdkLog;
import com.bytedance.ttgame.module.abtest.api.IABTestService;

import org.json.JSONObject;

public class ABTestModule implements BaseModule {

    private String mTunnel;

    public ABTestModule(String mTunnel) {
        this.mTunnel = mTunnel;
    }

    @GBridgeMethod(callName = "requestRegisterExperiment", sync = true)
    public boolean registerExperiment(@GBridgeParam("data") JSONObject data) {
        SdkLog.i(TAG, "registerExperiment");

        // optString gives an empty string for a missing key, so absent fields reach the service as
        // "" rather than null.
        String key = data.optString("key");
        String description = data.optString("description");
        String ower = data.optString("ower");
        String defaultValue = data.optString("defaultValue");
        // A missing isBindUser reads as false.
        boolean isBindUser = data.optBoolean("isBindUser", false);

        ComponentsHelper.getComponent(IABTestService.class).registerExperiment(key, description, ower, defaultValue, isBindUser);

        // The result is always true once the service call returns, so it does not show whether
        // registration took effect.
        return true;
    }

    @GBridgeMethod(callName = "requestGetExperiment", sync = true)
    public String getExperimentValue(@GBridgeParam("key") String key) {
        SdkLog.i(TAG, "getExperimentValue");

        String value = ComponentsHelper.getComponent(IABTestService.class).getExperimentValue(key);

        return value;
    }

    @Override
    public String getBridgeTunnel() {
        return mTunnel;
    }
}
