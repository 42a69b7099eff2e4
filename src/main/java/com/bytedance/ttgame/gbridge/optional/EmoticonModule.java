/*
 * Exposes emoticon service calls to the bridge, fetching IEmoticonService from ServiceManager on
 * each call. The sync methods return their value directly, while loadAlbumList and
 * downloadEmoticonList answer later through GBridgeContext with a JSON object holding the result
 * code, message and data.
 */
package com.bytedance.ttgame.gbridge.optional;

import com.bytedance.gbridge.GBridgeContext;
import com.bytedance.gbridge.annotation.GBridgeMethod;
import com.bytedance.gbridge.annotation.GBridgeParam;
import com.bytedance.ttgame.gbridge.common.IApplicationProvider;
import com.bytedance.ttgame.gbridge.module.BaseModule;
import com.bytedance.ttgame.gbridge.plugin.SdkLog;
import com.bytedance.ttgame.gbridge.spi.ServiceManager;
import com.bytedance.ttgame.module.emoticon.api.EmoticonConfig;
import com.bytedance.ttgame.module.emoticon.api.IEmoticonService;
import com.bytedance.ttgame.module.emoticon.api.Result;
import com.bytedance.ttgame.module.emoticon.api.listener.ResultListener;
import com.bytedance.ttgame.module.emoticon.api.model.Album;
import com.bytedance.ttgame.module.emoticon.api.model.Emoticon;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class EmoticonModule implements BaseModule {

    private static final String TAG = "unbridge-EmoticonModule";

    private String mTunnel;

    public EmoticonModule(String tunnel, IApplicationProvider application) {
        SdkLog.d(TAG, "construct");
        // Only the tunnel is stored; it is what getBridgeTunnel returns.
        this.mTunnel = tunnel;
    }

    @Override
    public String getBridgeTunnel() {
        return mTunnel;
    }

    @GBridgeMethod(callName = "config", sync = true)
    public int config(@GBridgeParam("config") JSONObject configJSON) {
        SdkLog.d(TAG, "config");
        IEmoticonService emoticonService = ServiceManager.get().getService(IEmoticonService.class);
        EmoticonConfig config = new EmoticonConfig();
        try {
            // roleId is read before serverId, and getString throws on a missing key, so a missing
            // roleId leaves both fields unset while a missing serverId keeps roleId; the error is
            // logged and the service is configured anyway, and the method always returns 0.
            config.roleId = configJSON.getString("roleId");
            config.serverId = configJSON.getString("serverId");
        } catch (Throwable e) {
            SdkLog.e(TAG, "config:" + e);
        }

        emoticonService.config(config);
        return 0;
    }

    @GBridgeMethod(callName = "getBasePath", sync = true)
    public String getBasePath() {
        SdkLog.d(TAG, "getBasePath");
        IEmoticonService emoticonService = ServiceManager.get().getService(IEmoticonService.class);
        return emoticonService.getBasePath();
    }

    @GBridgeMethod(callName = "getEmoticon", sync = true)
    public String getEmoticon(@GBridgeParam("albumId") String albumId,
                              @GBridgeParam("emoticonId") String emoticonId) {
        SdkLog.d(TAG, "getEmoticon albumId:" + albumId + ", emoticonId:" + emoticonId);
        IEmoticonService emoticonService = ServiceManager.get().getService(IEmoticonService.class);
        Emoticon emoticon = emoticonService.getEmoticon(albumId, emoticonId);
        // Returns null when the service has no emoticon for this album and emoticon id pair,
        // otherwise the emoticon serialised by BaseModule.toJson.
        if (emoticon == null) {
            return null;
        }
        return BaseModule.toJson(emoticon);
    }

    @GBridgeMethod(callName = "loadAlbumList")
    public void loadAlbumList(@GBridgeParam GBridgeContext bridgeContext) {
        SdkLog.d(TAG, "loadAlbumList");
        IEmoticonService emoticonService = ServiceManager.get().getService(IEmoticonService.class);
        // The reply is sent whenever the service calls onResult, as a map of code, message and
        // albums turned into JSON by wrapAsJson.
        emoticonService.loadAlbumList(new ResultListener<List<Album>>() {
            @Override
            public void onResult(Result<List<Album>> result) {
                Map<String, Object> res = new HashMap<>();
                res.put("code", result.code);
                res.put("message", result.message);
                res.put("albums", result.data);
                bridgeContext.callBackResult(wrapAsJson(res));
            }
        });
    }

    @GBridgeMethod(callName = "downloadEmoticonList")
    public void downloadEmoticonList(@GBridgeParam("emoticonIds") JSONArray jsonArray,
                                     @GBridgeParam GBridgeContext bridgeContext) {
        SdkLog.w(TAG, "downloadEmoticonList, emoticonIds:" + jsonArray);
        // A null array returns before the service is called, so no callback is sent for this
        // request.
        if (jsonArray == null) {
            return;
        }
        // The array is serialised again and read back with a TypeToken for List<String>, turning
        // the JSON ids into a Java list for the service.
        List<String> emoticonIds = (List<String>) BaseModule.fromJson(jsonArray.toString(),
                new TypeToken<List<String>>() {}.getType());
        IEmoticonService emoticonService = ServiceManager.get().getService(IEmoticonService.class);
        emoticonService.downloadEmoticonList(emoticonIds, new ResultListener<List<Emoticon>>() {
            @Override
            public void onResult(Result<List<Emoticon>> result) {
                Map<String, Object> res = new HashMap<>();
                res.put("code", result.code);
                res.put("message", result.message);
                res.put("emoticons", result.data);
                bridgeContext.callBackResult(wrapAsJson(res));
            }
        });
    }

    /**
     * Serialises the map with BaseModule.toJson and parses the result into a JSONObject; on any
     * failure it logs and returns an empty object, so the callback still gets a reply.
     */
    private static JSONObject wrapAsJson(Map<?, ?> map) {
        try {
            return new JSONObject(BaseModule.toJson(map));
        } catch (Throwable e) {
            SdkLog.e(TAG, "wrapAsJson failed, " + e);
            return new JSONObject();
        }
    }
}
