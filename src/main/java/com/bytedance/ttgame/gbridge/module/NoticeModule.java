/*
 * Fetches bulletins for the bridge. fetchNotices reads fields from the caller's JSON "data" object
 * and renames them to the snake_case keys the notice service expects. It then calls
 * INoticeService.fetchNotices with the Context given at construction. The answer arrives later
 * through the callback. The callback builds a JSON object with a code and a message, adds the
 * converted bulletin on success, and passes it to the bridge context.
 */
package com.bytedance.ttgame.gbridge.module;

import android.content.Context;

import com.bytedance.gbridge.GBridgeContext;
import com.bytedance.gbridge.annotation.GBridgeMethod;
import com.bytedance.gbridge.annotation.GBridgeParam;
import com.bytedance.ttgame.gbridge.data.mapper.GMBulletinMapper;
import com.bytedance.ttgame.gbridge.plugin.ComponentsHelper;
import com.bytedance.ttgame.gbridge.plugin.SdkLog;
import com.bytedance.ttgame.gbridge.util.JsonMapper;
import com.bytedance.ttgame.module.notice.api.INoticeService;
import com.bytedance.ttgame.module.notice.api.NoticeFetchError;
import com.bytedance.ttgame.module.notice.api.ResponseData;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class NoticeModule implements BaseModule {

    private String mTunnel;
    /**
     * This Context is handed to the notice service on every fetch.
     */
    private Context mContext;

    public NoticeModule(String tunnel, Context context) {
        mTunnel = tunnel;
        mContext = context;
    }

    @GBridgeMethod(callName = "requestBulletins")
    public void fetchNotices(@GBridgeParam("data") final JSONObject param, @GBridgeParam final GBridgeContext bridgeContext) {
        SdkLog.i("SdkInteraction","fetchNotices");

        // optString yields "" for a missing key and optInt yields 0, so every key below is always
        // in the map. For example, a request without scene sends "0" and one without roleId sends
        // "".
        Map<String, String> params = new HashMap<>();
        params.put("server_id", param.optString("serverId"));
        params.put("game_language", param.optString("language"));
        params.put("game_region", param.optString("region"));
        params.put("scene", String.valueOf(param.optInt("scene")));
        params.put("sdk_open_id", param.optString("openId"));
        params.put("zone_id", param.optString("zoneId"));
        params.put("role_id", param.optString("roleId"));
        params.put("extra_info", param.optString("extraInfo"));
        ComponentsHelper.getComponent(INoticeService.class).fetchNotices(mContext, params, new INoticeService.FetchNoticesCallback() {
            @Override
            public void onSuccess(ResponseData noticeData) {
                JSONObject result = new JSONObject();
                BaseModule.add(result, "code", 0);
                BaseModule.add(result, "message", "fetch bulletins success");
                // The request JSON is passed to the mapper along with the response data, and the
                // mapped object is serialised by JsonMapper before it is stored under "bulletin".
                BaseModule.add(result, "bulletin", JsonMapper.toJson(GMBulletinMapper.convert(noticeData, param)));
                bridgeContext.callBackResult(result);
            }

            @Override
            public void onFail(NoticeFetchError noticeFetchError) {
                JSONObject result = new JSONObject();
                // Failure adds no bulletin key; the message is a fixed prefix followed by the
                // error's own message text.
                BaseModule.add(result, "code", noticeFetchError.getCode());
                BaseModule.add(result, "message", "fetch bulletins failed, error:" + noticeFetchError.getMessage());
                bridgeContext.callBackResult(result);
            }
        });

    }


    @Override
    public String getBridgeTunnel() {
        return mTunnel;
    }
}
