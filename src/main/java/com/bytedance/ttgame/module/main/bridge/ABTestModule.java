/*
 * Exposes A/B test registration and value lookup to the bridge. Each handler logs the call, looks
 * up IABTestService through ServiceManager and forwards the bridge arguments. It replies through
 * its return value rather than through a GBridgeContext callback.
 */
package com.bytedance.ttgame.module.main.bridge;

import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeMethod;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeParam;
import com.bytedance.ttgame.framework.gbridge.module.BaseModule;
import com.bytedance.ttgame.framework.gbridge.plugin.SdkLog;
import com.bytedance.ttgame.framework.gbridge.spi.ServiceManager;
import com.bytedance.ttgame.module.abtest.api.IABTestService;

import org.json.JSONObject;

/**
 * 和ABTest交互的Bridge处理类
 *
 */
public class ABTestModule implements BaseModule {

    /**
     * The tunnel name is set once in the constructor and is what getBridgeTunnel reports.
     */
    private String mTunnel;

    public ABTestModule(String tunnel) {
        mTunnel = tunnel;
    }

    @Override
    public String getBridgeTunnel() {
        return mTunnel;
    }

    /**
     * 注册一个实验
     *
     * @param data 实验参数
     * @return 总是 true
     */
    @GBridgeMethod(callName = "requestRegisterExperiment", sync = true)
    public boolean registerExperiment(@GBridgeParam("data") JSONObject data) {
        SdkLog.i("SdkInteraction", "registerExperiment");

        // optString gives an empty string for an absent key, so missing fields reach the service
        // as "" rather than null; isBindUser falls back to false.
        String key = data.optString("key");
        String description = data.optString("description");
        String ower = data.optString("ower");
        String defaultValue = data.optString("defaultValue");
        boolean isBindUser = data.optBoolean("isBindUser", false);

        IABTestService abTestService = ServiceManager.get().getService(IABTestService.class);
        abTestService.registerExperiment(key, description, ower, defaultValue, isBindUser);
        // The result does not depend on what registerExperiment did, because its outcome is never
        // inspected here.
        return true;
    }

    /**
     * 获取需要的实验值
     *
     * @param key 实验 key
     * @return 实验值
     */
    @GBridgeMethod(callName = "requestGetExperiment", sync = true)
    public String getExperimentValue(@GBridgeParam("key") String key) {
        SdkLog.i("SdkInteraction", "getExperimentValue");
        IABTestService abTestService = ServiceManager.get().getService(IABTestService.class);
        // The service's value for the key is handed back unchanged as the bridge reply.
        return abTestService.getExperimentValue(key);
    }

}
