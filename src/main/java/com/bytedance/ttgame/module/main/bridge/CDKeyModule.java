/*
 * Bridges two redemption flows to ICDKeyService: role-bound CD-key exchange and activity or gift
 * code exchange. Each handler reads string and boolean fields from the request JSON, builds the
 * service's request object and returns at once. It answers later by passing a single JSON object
 * to the GBridgeContext from whichever service callback fires. Both success paths report code 0
 * with a fixed message. Failures report the service's code and a message prefixed with the
 * operation name.
 */
package com.bytedance.ttgame.module.main.bridge;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.framework.gbridge.GBridgeContext;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeMethod;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeParam;
import com.bytedance.ttgame.framework.gbridge.module.BaseModule;
import com.bytedance.ttgame.framework.gbridge.plugin.SdkLog;
import com.bytedance.ttgame.framework.gbridge.spi.ServiceManager;
import com.bytedance.ttgame.framework.gbridge.utils.JsonMapper;
import com.bytedance.ttgame.module.cdkey.api.CDKeyInfo;
import com.bytedance.ttgame.module.cdkey.api.CDkeyExchangeResult;
import com.bytedance.ttgame.module.cdkey.api.GMGiftExchangeResult;
import com.bytedance.ttgame.module.cdkey.api.GMUserInfo;
import com.bytedance.ttgame.module.cdkey.api.ICDKeyService;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

/**
 * 和cdkey-规则模块交互的bridge处理类
 *
 */
public class CDKeyModule implements BaseModule {

    private String mTunnel;

    public CDKeyModule(String mTunnel) {
        this.mTunnel = mTunnel;
    }

    @Override
    public String getBridgeTunnel() {
        return mTunnel;
    }

    /**
     * 角色CD-KEY领取兑换
     * @param data 前端业务组请求参数
     * @param bridgeContext bridge回调
     */
    @GBridgeMethod(callName = "requestCDKey")
    public void cdkeyExchange(@GBridgeParam("data") JSONObject data, @GBridgeParam GBridgeContext bridgeContext) {
        SdkLog.i("SdkInteraction", "cdkeyExchange");
        // Absent keys become empty strings through optString, and nothing here checks them, so a
        // CDKeyInfo is built even when the request omits every field.
        String cdKey = data.optString("cdKey");
        String role_id = data.optString("role_id");
        String server_id = data.optString("server_id");
        CDKeyInfo requestInfo = new CDKeyInfo(cdKey, role_id, server_id);
        ICDKeyService cdKeyService = ServiceManager.get().getService(ICDKeyService.class);
        cdKeyService.cdkeyExchange(requestInfo, new ICDKeyService.CDKeyExchangeCallback() {
            @Override
            public void onSuccess(@NotNull CDkeyExchangeResult result) {
                // The CDkeyExchangeResult is not read, so the reply carries only code 0 and a
                // fixed success message.
                JSONObject jsonObj = new JSONObject();
                BaseModule.add(jsonObj,"code", 0);
                BaseModule.add(jsonObj,"message","cdkeyExchange success");
                bridgeContext.callBackResult(jsonObj);
            }

            @Override
            public void onFail(@NotNull GSDKError error) {
                // Every GSDKError detail is copied. For example, the message becomes
                // "cdkeyExchange failed, error:" followed by getMessage(), next to the extra error
                // code, the extra message and the additional info.
                JSONObject jsonObj = new JSONObject();
                BaseModule.add(jsonObj,"code", error.getCode());
                BaseModule.add(jsonObj, "message", "cdkeyExchange failed, error:" + error.getMessage());
                BaseModule.add(jsonObj, "extraErrorCode", error.getExtraErrorCode());
                BaseModule.add(jsonObj, "extraErrorMessage", error.getExtraErrorMessage());
                BaseModule.add(jsonObj, "additionalInfo", error.getAdditionalInfo());
                bridgeContext.callBackResult(jsonObj);
            }
        });
    }

    /**
     * 激活码、礼包码领取
     * @param data 前端业务组请求参数
     * @param bridgeContext bridge回调
     */
    @GBridgeMethod(callName = "requestGiftExchange")
    public void giftExchange(@GBridgeParam("data") JSONObject data, @GBridgeParam GBridgeContext bridgeContext) {
        SdkLog.i("SdkInteraction", "giftExchange");
        // The activity_id value is given to GMUserInfo as its first argument, along with
        // process_id and the from_H5 flag, which optBoolean turns into false when absent.
        String code = data.optString("activity_id");
        String processId = data.optString("process_id");
        boolean isH5 = data.optBoolean("from_H5");
        String server_id = data.optString("server_id");
        String role_id = data.optString("role_id");
        String fromSource = data.optString("from_source");
        ICDKeyService cdKeyService = ServiceManager.get().getService(ICDKeyService.class);
        GMUserInfo gmUserInfo = new GMUserInfo(code, processId, isH5);
        // Server id, role id and source are optional: an absent or empty value skips its setter,
        // so GMUserInfo keeps whatever it holds after construction.
        if (server_id != null && !server_id.isEmpty()) {
            gmUserInfo.setServerId(server_id);
        }
        if (role_id != null && !role_id.isEmpty()) {
            gmUserInfo.setRoleID(role_id);
        }
        if (fromSource != null && !fromSource.isEmpty()) {
            gmUserInfo.setFromSource(fromSource);
        }
        cdKeyService.gmGiftExchange(gmUserInfo, new ICDKeyService.ExchangeCallback() {
            @Override
            public void onSuccess(@Nullable GMGiftExchangeResult.DataBean result) {
                JSONObject jsonObj = new JSONObject();
                BaseModule.add(jsonObj,"code", 0);
                // result is marked nullable; process and rewards are only added when it is present.
                if (result != null) {
                    // Process and rewards are each serialised on their own with JsonMapper before
                    // being added, so they appear in the reply as nested serialised values rather
                    // than merged fields.
                    BaseModule.add(jsonObj, "process", JsonMapper.toJson(result.getProcess()));
                    BaseModule.add(jsonObj, "rewards", JsonMapper.toJson(result.getRewards()));
                }
                BaseModule.add(jsonObj, "message", "giftExchange success");
                bridgeContext.callBackResult(jsonObj);
            }

            @Override
            public void onFailed(int code, @NotNull String message) {
                // Unlike the CD-key failure path, this reply holds only the numeric code and the
                // prefixed message, with no extra error fields.
                JSONObject jsonObj = new JSONObject();
                BaseModule.add(jsonObj, "code", code);
                BaseModule.add(jsonObj, "message", "giftExchange failed, error:" + message);
                bridgeContext.callBackResult(jsonObj);
            }
        });
    }
}
