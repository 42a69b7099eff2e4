/*
 * Forwards crash-reporting calls to ICrashService: adding tags, adding custom filter parameters,
 * and reporting a handled exception with optional extra maps. The two add calls flatten an
 * incoming JSON object into a string map before passing it on. None of the calls sends a reply
 * back to the bridge caller.
 */
package com.bytedance.ttgame.gbridge.module;

import android.text.TextUtils;

import com.bytedance.gbridge.annotation.GBridgeMethod;
import com.bytedance.gbridge.annotation.GBridgeParam;
import com.bytedance.ttgame.gbridge.plugin.ComponentsHelper;
import com.bytedance.ttgame.gbridge.plugin.SdkLog;
import com.bytedance.ttgame.module.crash.api.ICrashService;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class CrashModule implements BaseModule {

    private String mTunnel;

    public CrashModule(String mTunnel) {
        this.mTunnel = mTunnel;
    }

    /*
     * 添加多个 tag，已有的 key 会覆盖
     * @param tags，格式 {"key1":"value1","key2":"value2"}
     * */
    @GBridgeMethod(callName = "requestGMAddTags")
    public void addTags(@GBridgeParam("data") JSONObject data) {
        SdkLog.i(TAG, "addTags");

        // Each value is read with optString, so non-string values arrive as text. For example,
        // {"level":3} becomes "level" mapped to "3", and a nested object becomes its JSON text.
        Map<String, String> tags = new HashMap<>();
        Iterator<String> keys = data.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            String val = data.optString(key);
            tags.put(key, val);
        }
        ComponentsHelper.getComponent(ICrashService.class).addTags(tags);
    }

    /*
     * 添加自定义 filter，已有的 key 会覆盖
     * @param filters，格式 {"key1":"value1","key2":"value2"}
     * */
    @GBridgeMethod(callName = "requestGMAddCustomInfo")
    public void addCustomParams(@GBridgeParam("data") JSONObject data) {
        SdkLog.i(TAG, "addCustomParams");

        // Built the same way as the tag map; an empty data object passes an empty map.
        Map<String, String> filters = new HashMap<>();
        Iterator<String> keys = data.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            String val = data.optString(key);
            filters.put(key, val);
        }
        ComponentsHelper.getComponent(ICrashService.class).addCustomParams(filters);
    }

    /*
     * 主动上报异常
     * @param message,类型 string，描述上下文信息，可以指定发生事件或 case
     * @param name,类型 string，用于聚类或检索
     * @param stackTrace,类型 string，堆栈信息
     * @param filters,类型 map，用于更有倾向性的聚类
     * @param params,类型 map，附加的其它参数
     * */
    @GBridgeMethod(callName = "requestGMLogException")
    public void reportCrash(@GBridgeParam("reason") String message, @GBridgeParam("name") String name, @GBridgeParam("stack") String stackTrace,
                            @GBridgeParam(value = "filters", optional = true) JSONObject filters,
                            @GBridgeParam(value = "params", optional = true) JSONObject params) {
        SdkLog.i(TAG, "reportCrash");
        ICrashService service = ComponentsHelper.getComponent(ICrashService.class);
        // With neither map supplied the three-argument overload is used; supplying either one
        // switches to the five-argument overload.
        if (filters == null && params == null) {
            service.reportCrash(message, name, stackTrace);
        } else {
            try {
                // Both maps start empty, so when only filters or only params is given, the other
                // still reaches the service as an empty map rather than null.
                Map<String, String> filterMap = new HashMap<>();
                Map<String, String> paramsMap = new HashMap<>();
                if (filters != null && !TextUtils.isEmpty(filters.toString())) {
                    filterMap = new Gson().fromJson(filters.toString(), Map.class);
                }
                if (params != null && !TextUtils.isEmpty(params.toString())) {
                    paramsMap = new Gson().fromJson(params.toString(), Map.class);
                }
                service.reportCrash(message, name, stackTrace, filterMap, paramsMap);
            } catch (Exception e) {
                // A parse or service failure is only logged; the report is dropped and nothing is
                // thrown back to the bridge.
                SdkLog.e(TAG, "Fail to report crash with filter. " + e.getMessage());
            }
        }

    }

    @Override
    public String getBridgeTunnel() {
        return mTunnel;
    }
}
