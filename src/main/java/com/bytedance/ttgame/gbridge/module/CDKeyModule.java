/*
 * Bridges two redemption flows to ICDKeyService: a CD key exchange and a gift exchange for an
 * activity. Each call reads its request fields and builds the service's input object. It then
 * answers later through the GBridgeContext, from whichever service callback runs. Every reply is a
 * JSON object with a code, where 0 means success, and a message; on failure the message carries
 * the service's error text.
 */
package com.bytedance.ttgame.gbridge.module;

import com.bytedance.gbridge.GBridgeContext;
import com.bytedance.gbridge.annotation.GBridgeMethod;
import com.bytedance.gbridge.annotation.GBridgeParam;
import com.bytedance.ttgame.gbridge.plugin.ComponentsHelper;
import com.bytedance.ttgame.gbridge.plugin.SdkLog;
import com.bytedance.ttgame.gbridge.util.JsonMapper;
import com.bytedance.ttgame.module.cdkey.api.CDKeyInfo;
import com.bytedance.ttgame.module.cdkey.api.CDkeyExchangeResult;
import com.bytedance.ttgame.module.cdkey.api.GMGiftExchangeResult;
import com.bytedance.ttgame.module.cdkey.api.GMUserInfo;
import com.bytedance.ttgame.module.cdkey.api.ICDKeyService;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

public class CDKeyModule implements BaseModule {


    private String mTunnel;

    public CDKeyModule(String mTunnel) {
        this.mTunnel = mTunnel;
    }

    @GBridgeMethod(callName = "requestCDKey")
    public void cdkeyExchange(@GBridgeParam("data") JSONObject data, final @GBridgeParam GBridgeContext context) {
        SdkLog.i(TAG, "cdkeyExchange");
        // Missing fields become empty strings through optString, and the key is sent to the
        // service as given.
        String cdKey = data.optString("cdKey");
        String roleId = data.optString("role_id");
        String serverId = data.optString("server_id");

        CDKeyInfo gameInfo = new CDKeyInfo(cdKey, roleId, serverId);

        // Nothing is returned here; the bridge caller receives the outcome only when one of these
        // callbacks runs callBackResult.
        ComponentsHelper.getComponent(ICDKeyService.class).cdkeyExchange(gameInfo, new ICDKeyService.CDKeyExchangeCallback() {
            @Override
            public void onSuccess(@NotNull CDkeyExchangeResult result) {
                JSONObject response = new JSONObject();
                BaseModule.add(response, "code", 0);
                BaseModule.add(response, "message", "cdkeyExchange success");
                context.callBackResult(response);
            }

            @Override
            public void onFail(@NotNull CDkeyExchangeResult result) {
                JSONObject response = new JSONObject();
                // On failure the code comes from the result and the message wraps its text. For
                // example, code 1002 with message "expired" gives
                // {"code":1002,"message":"cdkeyExchange failed, error:expired"}.
                BaseModule.add(response, "code", result.getCode());
                BaseModule.add(response, "message", "cdkeyExchange failed, error:" + result.getMessage());
                context.callBackResult(response);
            }
        });
    }

    @GBridgeMethod(callName = "requestGiftExchange")
    public void giftExchange(@GBridgeParam("data") JSONObject data, final @GBridgeParam GBridgeContext context) {
        SdkLog.i(TAG, "giftExchange");

        String activityId = data.optString("activity_id");
        String processId = data.optString("process_id");
        // A missing from_H5 reads as false.
        boolean fromH5 = data.optBoolean("from_H5");
        String serverId = data.optString("server_id");
        String roleId = data.optString("role_id");
        String from_source = data.optString("from_source");
        ICDKeyService gmService = ComponentsHelper.getComponent(ICDKeyService.class);

        // Activity, process and the H5 flag are always set through the constructor, while the
        // remaining fields are optional.
        GMUserInfo info = new GMUserInfo(activityId, processId, fromH5);
        // Server, role and source are set only when non-empty; otherwise the GMUserInfo keeps
        // whatever its constructor left in them.
        if (serverId != null && !serverId.isEmpty()) {
            info.setServerId(serverId);
        }
        if (roleId != null && !roleId.isEmpty()) {
            info.setRoleID(roleId);
        }
        if (from_source != null && !from_source.isEmpty()) {
            info.setFromSource(from_source);
        }

        gmService.gmGiftExchange(info, new ICDKeyService.ExchangeCallback() {
            @Override
            public void onSuccess(@Nullable GMGiftExchangeResult.DataBean data) {
                // The parameter is marked Nullable; process and rewards are added only when it is present.
                JSONObject response = new JSONObject();
                BaseModule.add(response, "code", 0);
                if (data != null) {
                    // Process and rewards are stored as JSON strings inside the response, so the
                    // receiver must parse these two values a second time.
                    BaseModule.add(response, "process", JsonMapper.toJson(data.getProcess()));
                    BaseModule.add(response, "rewards", JsonMapper.toJson(data.getRewards()));
                }
                BaseModule.add(response, "message", "giftExchange success");
                context.callBackResult(response);
            }

            @Override
            public void onFailed(int errorCode, @NotNull String message) {
                JSONObject response = new JSONObject();
                BaseModule.add(response, "code", errorCode);
                BaseModule.add(response, "message", "giftExchange failed, error:" + message);
                context.callBackResult(response);
            }
        });
    }

    @Override
    public String getBridgeTunnel() {
        return mTunnel;
    }
}
