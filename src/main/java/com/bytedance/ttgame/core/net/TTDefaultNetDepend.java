/*
 * Supplies the network library's NetDepend hooks for the game SDK. It forwards logs and monitoring
 * events to services fetched from ModuleManager, and keeps key-value settings in the private
 * "gsdk" SharedPreferences file. It also returns fixed host lists and domain tables chosen by
 * build flavor and region. getString, getInt and putAll share that one preferences file, so values
 * written by putAll can be read back by the two getters. Most remaining methods return constants;
 * isRetryEnabled and isTncEnabled, for example, both return true.
 */
package com.bytedance.ttgame.core.net;

import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.core.applog.BaseAppLogContextHolder;
import com.bytedance.ttgame.framework.module.util.FlavorUtilKt;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.ICoreInternalService;
import com.bytedance.ttgame.main.internal.net.IRetrofit;
import com.bytedance.ttgame.main.internal.net.IRetrofitService;
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService;
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;
import com.bytedance.ttgame.sdk.module.utils.I18nUtils;

import gsdk.library.welderix.NetDepend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class TTDefaultNetDepend implements NetDepend {
    @Override
    public Context getContext() {
        return TTService.getTTContext();
    }

    @Override
    public void sendLog(Context context, String tag, String jsonStr, JSONObject jsonObject) {
        // A null jsonObject is replaced by an empty JSONObject, so the core service always
        // receives a non-null payload under the given tag.
        if (jsonObject == null) {
            ModuleManager.INSTANCE.getService(ICoreInternalService.class)
                .sendLog(tag, new JSONObject());
        } else {
            ModuleManager.INSTANCE.getService(ICoreInternalService.class)
                .sendLog(tag, jsonObject);
        }
    }

    @Override
    public void onNetConfigUpdate(JSONObject jsonObject, boolean fromCache) {
        BaseAppLogContextHolder.getInstance()
                .fetchTeaAgent()
                .onNetConfigUpdate(jsonObject, fromCache);
    }

    @Override
    public void monitorApiAll(Context context, JSONObject jsonObject) {

        // The same object is reported to two monitoring services, both under the "api_all" tag;
        // each call fetches its service from ModuleManager again.
        ModuleManager.INSTANCE.getService(ICoreInternalService.class)
                .monitorCommonLog("api_all", jsonObject);
        ModuleManager.INSTANCE.getService(ISdkMonitorLogService.class)
                .monitorCommonLog("api_all", jsonObject);
    }

    @Override
    public String requestBsdk(int methodType, String reqUrl) {
        // A fresh Retrofit is built for the BSDK_SERVER_URL endpoint on every call, then reqUrl is
        // requested through TTHttpApiImpl.get and whatever string that returns is passed back.
        IRetrofit retrofit = ModuleManager.INSTANCE.getService(IRetrofitService.class).
                createNewRetrofit(ChannelConstants.BSDK_SERVER_URL);
        return TTHttpApiImpl.Companion.getInstance().get(retrofit, true, reqUrl, null, null,
                null);
    }

    @Override
    public void monitorCommonLog(String tag, JSONObject jsonObject) {
        ModuleManager.INSTANCE.getService(ICoreInternalService.class)
            .monitorCommonLog(tag, jsonObject);
    }

    @Override
    public String getString(Context context, String key, String defaultString) {
        // Reads from the same private "gsdk" file that putAll writes; defaultString comes back
        // when the key is absent.
        SharedPreferences sp = context.getSharedPreferences(
            "gsdk", Context.MODE_PRIVATE);
        return sp.getString (key, defaultString);
    }

    @Override
    public int getInt(Context context, String key, int defaultInt) {
        SharedPreferences sp = context
            .getSharedPreferences("gsdk", Context.MODE_PRIVATE);
        return sp.getInt(key, defaultInt);
    }

    @Override
    public void putAll(Context context, Map<String, ?> map) {

        try {
            SharedPreferences sp = context
                .getSharedPreferences("gsdk", Context.MODE_PRIVATE);

            SharedPreferences.Editor editor = sp.edit();
            if (map != null) {
                for (Map.Entry<String, ?> entry : map.entrySet()) {
                    Object v = entry.getValue();
                    // Only Integer, Long, Float, Boolean and String values are written; any other
                    // type, including Double, and null values are skipped without error.
                    if (v instanceof Integer) {
                        editor.putInt(entry.getKey(), (Integer) v);
                    } else if (v instanceof Long) {
                        editor.putLong(entry.getKey(), (Long) v);
                    } else if (v instanceof Float) {
                        editor.putFloat(entry.getKey(), (Float) v);
                    } else if (v instanceof Boolean) {
                        editor.putBoolean(entry.getKey(), (Boolean) v);
                    } else if (v instanceof String) {
                        editor.putString(entry.getKey(), (String) v);
                    }
                }

                // commit writes synchronously, and it runs only when map is non-null, so a null
                // map opens an editor but stores nothing. Any Throwable from preferences access is
                // caught and dropped, so the caller gets no signal either way.
                editor.commit();
            }
        } catch (Throwable t) {
        }

    }

    @Override
    public String[] getHosts() {
        // The CN flavor is tested first, so a CN build never reaches the region check. The other
        // two branches return the same four hosts, with the useast1a hosts first for America and
        // the alisg hosts first otherwise.
        if (FlavorUtilKt.isCnFlavor()) {
            return new String[]{
                    "tnc3-bjlgy.vendor.example", "tnc3-alisc1.vendor.example",
                    "tnc3-aliec2.vendor.example"};
        } else if (I18nUtils.isAmerica()) {
            return new String[]{
                    "tnc16-useast1a.service-intl.example", "tnc16-useast1a.overseas.example",
                    "tnc16-alisg.service-intl.example", "tnc16-alisg.overseas.example"};
        }
        return new String[]{
                "tnc16-alisg.service-intl.example", "tnc16-alisg.overseas.example",
                "tnc16-useast1a.service-intl.example", "tnc16-useast1a.overseas.example"};


    }

    @Override
    public Map<String, String> getHostTags() {
        // Maps each host to a short tag; a new HashMap is built per call, so a caller may change
        // it without affecting later results.
        Map<String, String> map = new HashMap<>();
        map.put("ib.service.example", "ib");
        map.put("log.stats.example", "log");
        map.put("security.service.example", "security");
        map.put("ichannel.service.example", "ichannel");
        map.put("isub.service.example", "isub");
        map.put("mon.service.example", "mon");
        return map;
    }

    @Override
    public int getAppId() {
        SdkConfig sdkConfig = ModuleManager.INSTANCE.getService(ICoreInternalService.class)
            .getSdkConfig();
        // Returns -1 when no SdkConfig is available; otherwise appId must be a decimal integer
        // string, or Integer.parseInt throws NumberFormatException to the caller.
        if (sdkConfig != null) {
            return Integer.parseInt(sdkConfig.appId);
        }
        return -1;
    }

    @Override
    public int onNetError(Throwable ex, String[] failTncHosts) {
        // Returns 0 whatever the error or the failed hosts.
        return 0;
    }

    @Override
    public void onReset() {

    }

    @Override
    public String getProxyHost() {
        // No proxy host and no extra hosts are supplied; both getters return null rather than
        // empty values.
        return null;
    }

    @Override
    public ArrayList<String> getExtraHosts() {
        return null;
    }

    @Override
    public boolean isRetryEnabled() {
        return true;
    }

    @Override
    public boolean isTncEnabled() {
        return true;
    }

    @Override
    public String getDomainSuffix() {
        // The suffix keeps its leading dot, while getMainDomain returns the same domain without
        // it.
        return ".service.example";
    }

    @Override
    public Map<String, String> getServiceHosts() {
        Map<String, String> map = new HashMap<>();
        // Both branches fill the same three keys; only httpdns and netlog differ between the CN
        // and other flavors, and boe is identical.
        if (FlavorUtilKt.isCnFlavor()) {
            map.put("httpdns", "dig.resolver.example");
            map.put("netlog", "crash.service.example");
            map.put("boe", ".boe-gateway.internal.example");
        } else {
            map.put("httpdns", "203.0.113.10");
            map.put("netlog", "netlog-sg.overseas.example");
            map.put("boe", ".boe-gateway.internal.example");
        }
        return map;
    }

    @Override
    public String getDefaultTag() {
        // "ib" matches the tag that getHostTags assigns to ib.service.example.
        return "ib";
    }

    @Override
    public String getMainDomain() {
        return "service.example";
    }
}
