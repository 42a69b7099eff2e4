/*
 * Exposes React Native page, activity and configuration features of the IRNService component to a
 * game bridge, and forwards the service's Unity notifications back over the same bridge. Most
 * @GBridgeMethod handlers fetch IRNService from ComponentsHelper, pass along their call arguments
 * and usually the Activity currently reported by the application provider, then answer through
 * GBridgeContext.callBackResult with a JSONObject or a Map. Asynchronous handlers reply from
 * inside a service listener, so the answer arrives whenever the service calls back. getRNPages
 * answers synchronously with a string, and setRNDebug and closeAllPages send no reply at all. The
 * tunnel given to the constructor is the one shared piece of state: events are registered and sent
 * on it, and getBridgeTunnel reports it.
 */
package com.bytedance.ttgame.gbridge.optional;

import android.app.Activity;
import android.text.TextUtils;

import com.bytedance.gbridge.GBridgeContext;
import com.bytedance.gbridge.annotation.GBridgeMethod;
import com.bytedance.gbridge.annotation.GBridgeParam;
import com.bytedance.ttgame.gbridge.common.GBridgeManager;
import com.bytedance.ttgame.gbridge.common.IApplicationProvider;
import com.bytedance.ttgame.gbridge.module.BaseModule;
import com.bytedance.ttgame.gbridge.plugin.ComponentsHelper;
import com.bytedance.ttgame.gbridge.plugin.SdkLog;
import com.bytedance.ttgame.gbridge.util.JsonMapper;
import com.bytedance.ttgame.module.rn.api.IActivityListener;
import com.bytedance.ttgame.module.rn.api.IConfigLoadListener;
import com.bytedance.ttgame.module.rn.api.IMarketListener;
import com.bytedance.ttgame.module.rn.api.IQueryNotifyListener;
import com.bytedance.ttgame.module.rn.api.IRNPageListener;
import com.bytedance.ttgame.module.rn.api.IRNService;
import com.bytedance.ttgame.module.rn.api.IUnityNotificationListener;
import com.bytedance.ttgame.module.rn.api.IWindowOperationListener;
import com.bytedance.ttgame.module.rn.api.ScenseDataListener;
import com.bytedance.ttgame.module.rn.api.WindowListener;
import com.bytedance.ttgame.module.rn.api.model.GmUploadInfo;
import com.bytedance.ttgame.module.rn.api.model.NotifyData;
import com.bytedance.ttgame.module.rn.api.model.UnityMessage;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class ReactNativeModule implements BaseModule {

    private static final String TAG = "ReactNativeModule";

    /**
     * Assigned once in the constructor. Used for event registration, for every
     * GMRNUnityNotification event sent, and as the value returned by getBridgeTunnel.
     */
    private String mTunnel = "";

    /**
     * The constructor registers this event name on the tunnel, and the Unity listener sends under
     * the same name, so the two strings must stay identical.
     */
    private static final String GMRNUnityNotification = "GMRNUnityNotification";

    /**
     * Read again on each call rather than cached, so each request goes to whichever Activity the
     * provider reports at that moment.
     */
    private IApplicationProvider mGameApplication;
    public ReactNativeModule(String tunnel, IApplicationProvider gameApplication) {
        mTunnel = tunnel;
        mGameApplication = gameApplication;
        // The event is registered before the listener is installed, so it already exists on the
        // tunnel when the first notification arrives.
        GBridgeManager.registerEvent(mTunnel, GMRNUnityNotification);
        // This class installs the listener once per instance and never removes it. Each
        // constructed module adds one more forwarding listener to the service.
        ComponentsHelper.getComponent(IRNService.class).registerRNUnityNotificationListener(new IUnityNotificationListener() {
            @Override
            public void OnUnityRegisterUpdateListener(UnityMessage message) {
                // A null message, or one with a null or empty action, is dropped and nothing is
                // sent, so receivers can rely on "action" being present and non-empty.
                if(message == null){
                    return;
                }

                if(TextUtils.isEmpty(message.getAction()))
                {
                    return;
                }

                // The event payload has the shape {"action", "message", "params"}, where params is
                // a flat copy of the message's parameter map.
                JSONObject notification = new JSONObject();
                BaseModule.add(notification,"action",message.getAction());
                BaseModule.add(notification,"message",message.getMessage());
                Map<String, Object> paramMap = message.getParams();
                JSONObject params = null;
                if(paramMap != null) {
                    params = new JSONObject();
                    Set<Map.Entry<String, Object>> entries = paramMap.entrySet();
                    for (Map.Entry<String, Object> entry : entries) {
                        BaseModule.add(params, entry.getKey(), entry.getValue());
                    }
                }

                BaseModule.add(notification,"params", params == null ? new JSONObject() : params);
                GBridgeManager.sendEvent(mTunnel,GMRNUnityNotification ,notification);
            }
        });
    }

    /**
     * 获取活动url
     * @param id 活动id
     * @param bridgeContext
     */
    @GBridgeMethod(callName = "fetchActivityUrlWithId")
    public void fetchActivityUrlWithId(@GBridgeParam("activityId") String id, @GBridgeParam GBridgeContext bridgeContext) {
        SdkLog.v(TAG,"fetchActivityUrlWithId");
        // The reply is sent only when the service calls onMarketListGet, as {"activityUrl": url}.
        // No failure path exists here, so the caller waits until the service responds.
        ComponentsHelper.getComponent(IRNService.class).fetchActivityUrlById(id, new IMarketListener() {

            @Override
            public void onMarketListGet(String url) {
                JSONObject params = new JSONObject();
                BaseModule.add(params, "activityUrl", url);
                bridgeContext.callBackResult(params);
            }
        });
    }

    /**
     * 打开url
     * @param url  url
     * @param bridgeContext
     */
    @GBridgeMethod(callName = "openUrl")
    public void openUrl(@GBridgeParam("url") String url, @GBridgeParam GBridgeContext bridgeContext) {
        SdkLog.v(TAG,"openUrl");
        // Uses the two-argument overload with no listener. The empty reply is sent right after
        // dispatch, so it confirms that the request was handed over, not that the page opened.
        ComponentsHelper.getComponent(IRNService.class).appOpenMarketUrl(mGameApplication.getCurrentActivity(), url);
        bridgeContext.callBackResult(new JSONObject());
    }

    /**
     * 通知游戏主页加载完成
     * @param roleId  roleId
     * @param bridgeContext
     */
    @GBridgeMethod(callName = "gameHomeDidLoadWithRoleId")
    public void gameHomeDidLoadWithRoleId(@GBridgeParam("roleId") String roleId,
                                          @GBridgeParam("roleName") String roleName,
                                          @GBridgeParam("serverId") String serverId,
                                          @GBridgeParam GBridgeContext bridgeContext) {
        SdkLog.v(TAG,"gameHomeDidLoadWithRoleId");
        // Role id, server id and role name are packed into a GmUploadInfo in the same way as in
        // updateGameConfig. The reply is an empty object sent as soon as the service call returns.
        GmUploadInfo gmUploadInfo = new GmUploadInfo.Builder().setRoleid(roleId).setServerId(serverId).setRolename(roleName).build();
        ComponentsHelper.getComponent(IRNService.class).gameHomeDidLoadWithRoleId(mGameApplication.getCurrentActivity(),gmUploadInfo);
        bridgeContext.callBackResult(new JSONObject());
    }

    /**
     * 通知战斗结束
     * @param bridgeContext
     */
    @GBridgeMethod(callName = "warDidFinish")
    public void warDidFinish(@GBridgeParam GBridgeContext bridgeContext) {
        SdkLog.v(TAG,"warDidFinish");
        // Fire-and-forget notification. The caller gets an empty object no matter what the service
        // does with it.
        ComponentsHelper.getComponent(IRNService.class).gameWarDidFinish(mGameApplication.getCurrentActivity());
        bridgeContext.callBackResult(new JSONObject());
    }


    @GBridgeMethod(callName = "queryConfigValueByKey")
    public void queryConfigValueByKey(@GBridgeParam("key") String key, @GBridgeParam GBridgeContext bridgeContext) {
        SdkLog.v(TAG,"queryConfigValueByKey");
        // Both outcomes reply with the key "values": the looked-up string on success, or "" on
        // failure. Callers therefore always find the key, but an empty string cannot be told apart
        // from a failure.
        ComponentsHelper.getComponent(IRNService.class).queryConfigValueByKey(mGameApplication.getCurrentActivity(),key,new IConfigLoadListener() {
            @Override
            public void onsuccess(String value) {
                JSONObject params = new JSONObject();
                BaseModule.add(params, "values", value);
                SdkLog.v(TAG,"queryConfigValueByKey: " + value);
                bridgeContext.callBackResult(params);
            }

            @Override
            public void onfailed() {
                JSONObject params = new JSONObject();
                BaseModule.add(params, "values", "");
                SdkLog.v(TAG,"queryConfigValueByKey: null");
                bridgeContext.callBackResult(params);
            }
        });
    }


    @GBridgeMethod(callName = "queryActivityNotify")
    public void queryActivityNotify(@GBridgeParam GBridgeContext bridgeContext) {
        SdkLog.v(TAG,"queryActivityNotify");
        ComponentsHelper.getComponent(IRNService.class).queryActivityNotify(mGameApplication.getCurrentActivity(),new IConfigLoadListener() {
            @Override
            public void onsuccess(String value) {
                try {
                    // The service's string is expected to be a whole JSON object and is passed
                    // back unchanged. If it does not parse, the reply falls back to {"type": "0",
                    // "count": "0"} with string values, the same payload the failure callback
                    // uses.
                    JSONObject params = new JSONObject(value);
                    bridgeContext.callBackResult(params);
                } catch (JSONException e) {
                    e.printStackTrace();
                    JSONObject params = new JSONObject();
                    BaseModule.add(params, "type", "0");
                    BaseModule.add(params, "count", "0");
                    bridgeContext.callBackResult(params);
                }
                SdkLog.v(TAG,"queryConfigValueByKey: " + value);
            }

            @Override
            public void onfailed() {
                JSONObject params = new JSONObject();
                BaseModule.add(params, "type", "0");
                BaseModule.add(params, "count", "0");
                SdkLog.v(TAG,"queryConfigValueByKey: null");
                bridgeContext.callBackResult(params);
            }
        });
    }


    @GBridgeMethod(callName = "invitationPreBind")
    public void invitationPreBind(@GBridgeParam GBridgeContext bridgeContext) {
        SdkLog.v(TAG,"invitationPreBind");
        // Fire-and-forget like warDidFinish. An empty object confirms dispatch only.
        ComponentsHelper.getComponent(IRNService.class).invitationPreBind(mGameApplication.getCurrentActivity());
        bridgeContext.callBackResult(new JSONObject());
    }

    /**
     * 获取第三方人脸认证url
     * @param bridgeContext
     */
    @GBridgeMethod(callName = "getSenceUrl")
    public void getSenceUrl(@GBridgeParam("type") String type, @GBridgeParam GBridgeContext bridgeContext) {
        SdkLog.v(TAG,"getSenceUrl");
        // The reply key is "url". A null or empty url from the service is normalised to "", so the
        // caller always receives a string.
        ComponentsHelper.getComponent(IRNService.class).openFaceCheck(mGameApplication.getCurrentActivity(),type, new IMarketListener() {

            @Override
            public void onMarketListGet(String url) {
                JSONObject params = new JSONObject();
                BaseModule.add(params, "url", TextUtils.isEmpty(url) ? "":url);
                bridgeContext.callBackResult(params);
            }
        });
    }


    /**
     * 更新游戏配置
     * @param bridgeContext
     */
    @GBridgeMethod(callName = "updateGameConfig")
    public void updateGameConfig(@GBridgeParam("roleId") String roleId,
                                 @GBridgeParam("roleName") String roleName,
                                 @GBridgeParam("serverId") String serverId,
                                 @GBridgeParam GBridgeContext bridgeContext) {
        SdkLog.v(TAG,"updateGameConfig");
        // Builds the same GmUploadInfo as gameHomeDidLoadWithRoleId but hands it to
        // updateGameConfig, then replies with an empty object at once.
        GmUploadInfo gmUploadInfo = new GmUploadInfo.Builder().setRoleid(roleId).setServerId(serverId).setRolename(roleName).build();
        ComponentsHelper.getComponent(IRNService.class).updateGameConfig(mGameApplication.getCurrentActivity(),gmUploadInfo);
        bridgeContext.callBackResult(new JSONObject());
    }


    /**
     * 通知图标点击场景
     * @param bridgeContext
     */
    @GBridgeMethod(callName = "notifyIconClickSceneDid")
    public void notifyIconClickSceneDid(@GBridgeParam GBridgeContext bridgeContext) {
        SdkLog.v(TAG,"notifyIconClickSceneDid");
        // Only the current Activity is passed. The reply is an empty object sent right after the
        // call.
        ComponentsHelper.getComponent(IRNService.class).notifyIconClickSceneDid(mGameApplication.getCurrentActivity());
        bridgeContext.callBackResult(new JSONObject());
    }

    /**
     * 初始化bundle包
     * @param bridgeContext
     */
    @GBridgeMethod(callName = "initBundlePackages")
    public void initBundlePackages(@GBridgeParam GBridgeContext bridgeContext) {
        SdkLog.v(TAG,"initBundlePackages");
        // The reply confirms only that the call was made. It does not wait for the bundle packages
        // to finish initialising.
        ComponentsHelper.getComponent(IRNService.class).initBundlePackages(mGameApplication.getCurrentActivity());
        bridgeContext.callBackResult(new JSONObject());
    }

    /**
     * 获取场景数据
     * @param type 场景类型
     * @param bridgeContext
     */
    @GBridgeMethod(callName = "getSceneData")
    public void getSceneData(@GBridgeParam("type") String type, @GBridgeParam GBridgeContext bridgeContext) {
        SdkLog.v(TAG,"getSceneData");
        // The callback interface is ScenseDataListener, spelled as the service defines it.
        ComponentsHelper.getComponent(IRNService.class).getSceneData(mGameApplication.getCurrentActivity(), type, new ScenseDataListener() {

            @Override
            public void onSuccess(List<Map<String, String>> lst) {
                // A null list is treated as empty. The list is wrapped under "list", serialised
                // with Gson and re-parsed into a JSONObject for the reply. For example, [{"k":
                // "v"}] gives {"list": [{"k": "v"}]}.
                if(lst == null){
                    lst = new ArrayList<>();
                }
                Map<String,Object> map = new HashMap<>();
                Gson gson = new Gson();
                map.put("list", lst);
                String json = gson.toJson(map);
                 JSONObject jsonObjectFromMap = null;
                try {
                    jsonObjectFromMap = new JSONObject(json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // If re-parsing throws, the reply is an empty object instead of null, so the
                // caller always receives an object.
                if( null == jsonObjectFromMap)
                {
                    jsonObjectFromMap = new JSONObject();
                }
                bridgeContext.callBackResult(jsonObjectFromMap);
            }

            @Override
            public void onFailed() {
                // Failure replies with {"list": []} built through the same Gson round trip. To the
                // caller, a failure looks the same as a successful empty result.
                List<Map<String, String>> list = new ArrayList<>();
                Map<String,Object> map = new HashMap<>();
                Gson gson = new Gson();
                map.put("list", list);

                String json = gson.toJson(map);
                JSONObject jsonObjectFromMap = null;
                try {
                    jsonObjectFromMap = new JSONObject(json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if( null == jsonObjectFromMap)
                {
                    jsonObjectFromMap = new JSONObject();
                }

                bridgeContext.callBackResult(jsonObjectFromMap);
            }
        });
    }

    @GBridgeMethod(callName = "queryActivityNotifyByType")
    public void queryActivityNotifyByType(@GBridgeParam("type") String type, @GBridgeParam GBridgeContext bridgeContext) {
        SdkLog.v(TAG,"queryActivityNotifyByType");
        // This overload takes an IConfigLoadListener and returns the raw string.
        // queryActivityNotifyDataByType calls a service method with the same name but a different
        // listener type.
        ComponentsHelper.getComponent(IRNService.class).queryActivityNotifyByType(mGameApplication.getCurrentActivity(),type,new IConfigLoadListener() {
            @Override
            public void onsuccess(String value) {
                try {
                    // An empty string, invalid JSON and the failure callback all reply with an
                    // empty object. Only a string that parses as a JSON object is returned with
                    // content.
                    JSONObject params = TextUtils.isEmpty(value) ? new JSONObject():new JSONObject(value);
                    bridgeContext.callBackResult(params);
                } catch (JSONException e) {
                    JSONObject params = new JSONObject();
                    bridgeContext.callBackResult(params);
                }
            }

            @Override
            public void onfailed() {
                JSONObject params = new JSONObject();
                bridgeContext.callBackResult(params);
            }
        });
    }


    @GBridgeMethod(callName = "queryActivityNotifyById")
    public void queryActivityNotifyById(@GBridgeParam("id") String id, @GBridgeParam GBridgeContext bridgeContext) {
        SdkLog.v(TAG,"queryActivityNotifyById");
        ComponentsHelper.getComponent(IRNService.class).queryActivityNotifyById(mGameApplication.getCurrentActivity(),id,new IConfigLoadListener() {
            @Override
            public void onsuccess(String value) {
                try {
                    // Same handling as the by-type query. An empty, unparseable or failed result
                    // becomes an empty object.
                    JSONObject params = TextUtils.isEmpty(value) ? new JSONObject():new JSONObject(value);
                    bridgeContext.callBackResult(params);
                } catch (JSONException e) {
                    JSONObject params = new JSONObject();
                    bridgeContext.callBackResult(params);
                }
            }

            @Override
            public void onfailed() {
                JSONObject params = new JSONObject();
                bridgeContext.callBackResult(params);
            }
        });
    }

    @GBridgeMethod(callName = "queryActivityNotifyDataByType")
    public void queryActivityNotifyDataByType(@GBridgeParam("type") String type, @GBridgeParam GBridgeContext bridgeContext) {
        // The log tag reads queryActivityNotifyByType even though this bridge call is
        // queryActivityNotifyDataByType.
        SdkLog.v(TAG,"queryActivityNotifyByType");
        // The IQueryNotifyListener overload returns typed NotifyData. Success replies with code 0
        // and "data" set to JsonMapper's serialisation of the list, with null treated as an empty
        // list. Failure replies with code -1 and no "data" key.
        ComponentsHelper.getComponent(IRNService.class).queryActivityNotifyByType(mGameApplication.getCurrentActivity(),type,new IQueryNotifyListener() {
            @Override
            public void onSuccess(List<NotifyData> lst) {
                if(lst == null){
                    lst = new ArrayList<>();
                }
                JSONObject params = new JSONObject();
                BaseModule.add(params,"code",0);
                BaseModule.add( params,"data",JsonMapper.toJson(lst));
                bridgeContext.callBackResult(params);
            }

            @Override
            public void onFailed() {
                JSONObject params = new JSONObject();
                BaseModule.add(params,"code",-1);
                bridgeContext.callBackResult(params);
            }
        });
    }

    @GBridgeMethod(callName = "queryActivityNotifyDataById")
    public void queryActivityNotifyDataById(@GBridgeParam("id") String id, @GBridgeParam GBridgeContext bridgeContext) {
        // As in the by-type variant, the log tag names a different call from the bridge method.
        SdkLog.v(TAG,"queryActivityNotifyById");
        // Same reply contract as queryActivityNotifyDataByType: {"code": 0, "data": ...} on
        // success and {"code": -1} on failure.
        ComponentsHelper.getComponent(IRNService.class).queryActivityNotifyById(mGameApplication.getCurrentActivity(),id,new IQueryNotifyListener() {
            @Override
            public void onSuccess(List<NotifyData> lst) {
                if(lst == null){
                    lst = new ArrayList<>();
                }
                JSONObject params = new JSONObject();
                BaseModule.add(params,"code",0);
                BaseModule.add(params, "data", JsonMapper.toJson(lst));
                bridgeContext.callBackResult(params);
            }

            @Override
            public void onFailed() {
                JSONObject params = new JSONObject();
                BaseModule.add(params,"code",-1);
                bridgeContext.callBackResult(params);
            }
        });
    }

    @GBridgeMethod(callName = "openPage")
    public void openPage(@GBridgeParam("url") String url, @GBridgeParam("inGameId") String inGameId, @GBridgeParam("params") String params,  @GBridgeParam GBridgeContext bridgeContext) {
        SdkLog.v(TAG,"openPage");

        IRNService component = ComponentsHelper.getComponent(IRNService.class);
        Activity currentActivity = mGameApplication.getCurrentActivity();
        Map<String, Object> queryMap = new HashMap<>();
        // Only a non-empty params string is parsed, and it must be a JSON object. Its top-level
        // keys become query entries whose values keep the type returned by JSONObject.get. For
        // example, '{"tab":"news","n":2}' becomes tab="news" and n=2. A string that is not an
        // object leaves the map empty.
        if(!TextUtils.isEmpty(params)){
            try {
                JSONObject parmJsonObject = new JSONObject(params);
                Iterator<String> iterator = parmJsonObject.keys();
                while ( iterator.hasNext() ){
                    String key = iterator.next();
                    Object value = parmJsonObject.get(key);
                    queryMap.put(key, value);
                }
            }catch (JSONException e){
                // 参数解析失败时忽略，使用已解析的部分
            }
        }
        // The reply carries a "type" that separates the two success signals: type 1 carries the
        // service's windowId, and type 2 (page created) carries "0". Failure carries only code -1.
        // The windowId from type 1 is the value closePage, hidePage, showPage and
        // sendMessageToPage expect.
        component.appOpenMarketUrl(currentActivity, url, inGameId, queryMap, new IRNPageListener() {
            @Override
            public void onWindowCreated(String windowId) {
                JSONObject jsonobject = new JSONObject();
                BaseModule.add(jsonobject,"code",0);
                BaseModule.add(jsonobject,"type",1);
                BaseModule.add(jsonobject,"windowId",windowId);
                bridgeContext.callBackResult(jsonobject);
            }

            @Override
            public void onPageCreated() {
                JSONObject jsonobject = new JSONObject();
                BaseModule.add(jsonobject,"code",0);
                BaseModule.add(jsonobject,"type",2);
                BaseModule.add(jsonobject,"windowId","0");
                bridgeContext.callBackResult(jsonobject);
            }

            @Override
            public void onFailed() {
                JSONObject jsonobject = new JSONObject();
                BaseModule.add(jsonobject,"code",-1);
                bridgeContext.callBackResult(jsonobject);
            }
        });
    }

    @GBridgeMethod(callName = "openFaceVerify")
    public void openFaceVerify(@GBridgeParam("type") String type, @GBridgeParam GBridgeContext bridgeContext) {
        SdkLog.v(TAG,"openFaceVerify");
        // IActivityListener has only one callback, so there is no separate failure reply. Whatever
        // list the service delivers is returned in the same {"list": [...]} shape as getSceneData.
        ComponentsHelper.getComponent(IRNService.class).openFaceVerify(mGameApplication.getCurrentActivity(), type, new IActivityListener() {


            @Override
            public void onMarketListGet(List<Map<String, String>> lst) {

                Map<String,Object> map = new HashMap<>();
                // A null list is treated as empty, so the reply is {"list": []} rather than a
                // missing key.
                if(lst == null){
                    lst = new ArrayList<>();
                }
                Gson gson = new Gson();
                map.put("list", lst);

                String json = gson.toJson(map);
                JSONObject jsonObjectFromMap = null;
                try {
                    jsonObjectFromMap = new JSONObject(json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // If re-parsing the Gson output fails, an empty object is sent instead.
                if( null == jsonObjectFromMap)
                {
                    jsonObjectFromMap = new JSONObject();
                }
                bridgeContext.callBackResult(jsonObjectFromMap);
            }
        });
    }



    @GBridgeMethod(callName = "closePage")
    public void closePage(@GBridgeParam("windowId") String windowId, @GBridgeParam GBridgeContext bridgeContext) {
        // Unlike most handlers, the reply is a Map, {"status": isSuccess}, rather than a
        // JSONObject. It is sent when the service reports whether the window was closed.
        ComponentsHelper.getComponent(IRNService.class).closeRNWindow(mGameApplication.getCurrentActivity() , windowId, new WindowListener() {
            @Override
            public void onWindowClosed(boolean isSuccess) {
                Map<String,Object> map = new HashMap<>();
                map.put("status",isSuccess);
                bridgeContext.callBackResult(map);
            }

        });
    }


    @GBridgeMethod(callName = "hidePage")
    public void hidePage(@GBridgeParam("windowId") String windowId, @GBridgeParam GBridgeContext bridgeContext) {
        // Same reply shape as closePage: {"status": isSuccess}, sent from the service's operation
        // callback.
        ComponentsHelper.getComponent(IRNService.class).hideRNWindow(mGameApplication.getCurrentActivity() , windowId, new IWindowOperationListener() {
            @Override
            public void onOperationResult(boolean isSuccess) {
                Map<String,Object> map = new HashMap<>();
                map.put("status",isSuccess);
                bridgeContext.callBackResult(map);

            }
        });
    }

    @GBridgeMethod(callName = "showPage")
    public void showPage(@GBridgeParam("windowId") String windowId, @GBridgeParam GBridgeContext bridgeContext) {
        // Mirrors hidePage. The boolean result is reported under "status".
        ComponentsHelper.getComponent(IRNService.class).showRNWindow(mGameApplication.getCurrentActivity() , windowId, new IWindowOperationListener() {
            @Override
            public void onOperationResult(boolean isSuccess) {
                Map<String,Object> map = new HashMap<>();
                map.put("status",isSuccess);
                bridgeContext.callBackResult(map);

            }
        });
    }

    @GBridgeMethod(callName = "sendMessageToPage")
    public void sendMessageToPage(@GBridgeParam("windowId") String windowId, @GBridgeParam("event") String event, @GBridgeParam("message") String message , @GBridgeParam GBridgeContext bridgeContext) {
        IRNService component = ComponentsHelper.getComponent(IRNService.class);
        Activity currentActivity = mGameApplication.getCurrentActivity();
        // A null or empty event short-circuits with {"code": -1, "message": "event is null"}, and
        // nothing is sent to the page.
        if(TextUtils.isEmpty(event)){
            Map<String,Object> map = new HashMap<>();
            map.put("code",-1);
            map.put("message","event is null");
            bridgeContext.callBackResult(map);
        }else {
            // A null message is sent as "", and windowId is forwarded as given. Code 0 is returned
            // right after the send call, so it reports dispatch, not delivery.
            component.sendEventToRN(currentActivity,event,message == null? "" : message,windowId);
            Map<String,Object> map = new HashMap<>();
            map.put("code",0);
            bridgeContext.callBackResult(map);

        }
    }

    /**
     * No GBridgeContext is taken, so the caller gets no reply. The flag is simply passed through
     * to the service.
     */
    @GBridgeMethod(callName = "setRNDebug")
    public void setRNDebug(@GBridgeParam("rnDebug") boolean rnDebug) {
        ComponentsHelper.getComponent(IRNService.class).setRNDebug(rnDebug);
    }

    @GBridgeMethod(callName = "getRNDebug")
    public void getRNDebug(@GBridgeParam GBridgeContext bridgeContext) {
        // Read synchronously from the service, then returned asynchronously as {"status":
        // rnDebug}.
        boolean rnDebug = ComponentsHelper.getComponent(IRNService.class).getRNDebug();
        Map<String,Object> map = new HashMap<>();
        map.put("status",rnDebug);
        bridgeContext.callBackResult(map);
    }



    @GBridgeMethod(callName = "startBindPage")
    public void startBindPage( @GBridgeParam GBridgeContext bridgeContext) {
        SdkLog.v(TAG,"startBindPage");
        // The listener has the same three outcomes as openPage: type 1 with a windowId, type 2
        // with windowId "0", or code -1 on failure.
        ComponentsHelper.getComponent(IRNService.class).startBind(mGameApplication.getCurrentActivity(),new IRNPageListener() {
            @Override
            public void onWindowCreated(String windowId) {
                JSONObject jsonobject = new JSONObject();
                BaseModule.add(jsonobject,"code",0);
                BaseModule.add(jsonobject,"type",1);
                BaseModule.add(jsonobject,"windowId",windowId);
                bridgeContext.callBackResult(jsonobject);
            }

            @Override
            public void onPageCreated() {
                JSONObject jsonobject = new JSONObject();
                BaseModule.add(jsonobject,"code",0);
                BaseModule.add(jsonobject,"type",2);
                BaseModule.add(jsonobject,"windowId","0");
                bridgeContext.callBackResult(jsonobject);
            }

            @Override
            public void onFailed() {
                JSONObject jsonobject = new JSONObject();
                BaseModule.add(jsonobject,"code",-1);
                bridgeContext.callBackResult(jsonobject);
            }
        });
    }

    /**
     * With sync set, the bridge uses the returned string directly as the result. It is
     * BaseModule.toJson applied to the service's list of open windows.
     */
    @GBridgeMethod(callName = "getRNPages", sync = true)
    public String getRNPages(){
         IRNService iRNService = ComponentsHelper.getComponent(IRNService.class);
        return BaseModule.toJson(iRNService.getOpenWindowList());
    }


    @GBridgeMethod(callName = "closeAllPages")
    public void closeAllPages( ){
        // Hands the current Activity to popAllWindow. No context is taken, so the caller receives
        // no result.
        IRNService iRNService = ComponentsHelper.getComponent(IRNService.class);
        iRNService.popAllWindow(mGameApplication.getCurrentActivity());
    }
    /**
     * Returns the tunnel fixed at construction, the same one used for the GMRNUnityNotification
     * events.
     */
    @Override
    public String getBridgeTunnel() {
        return mTunnel;
    }
}
