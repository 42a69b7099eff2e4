/*
 * Supplies the network layer with app identity, device, version and config values by answering the
 * callbacks of an abstract depend adapter. Values come from SDK services and the app-log agent.
 * One eagerly built instance is registered by inJect with both the Cronet and the net depend
 * manager, which then pull values from it on demand. Most getters look up ICoreInternalService
 * through ModuleManager on every call, so they reflect the SDK config as it is at that moment
 * rather than a snapshot. Two methods return fixed JSON: a BOE bypass host list and a
 * flavour-specific default domain configuration.
 */
package com.bytedance.ttgame.core.net;

import com.bytedance.ttgame.core.applog.ApplogUtils;
import com.bytedance.ttgame.core.applog.BaseAppLogContextHolder;
import com.bytedance.ttgame.framework.module.util.FlavorUtilKt;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.ICoreInternalService;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.sdk.module.utils.AppInfoUtil;

import gsdk.library.welderix.AbstractCronetDependAdapter;
import gsdk.library.welderix.CronetDependManager;
import gsdk.library.welderix.NetDependManager;
import gsdk.library.wrapper_utility.LogUtil;
import gsdk.library.wrapper_utility.StringUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CronetDependAdapter extends AbstractCronetDependAdapter {

    /**
     * This is the object handed to both managers. The constructor is private, so no other instance
     * can be created outside this class.
     */
    public static CronetDependAdapter INSTANCE = new CronetDependAdapter();

    private CronetDependAdapter() {
    }

    /**
     * Registers INSTANCE with the Cronet manager first and the net manager second. If the first
     * call throws, the second never runs. Catching Throwable also absorbs linkage errors, so any
     * failure only produces a debug log line.
     */
    public static void inJect() {
        try {
            CronetDependManager.getInstance().setAdapter(INSTANCE);
            NetDependManager.getInstance().setDependAdapter(INSTANCE);
        } catch (Throwable t) {
            LogUtil.d("CronetDependAdapter", "load CronetDependManager exception: " + t);
        }
    }

    @Override
    public void sendAppMonitorEvent(String logTypeJson, String logType) {
        try {
            // The raw JSON is logged only when LogUtil reports debug, so other runs skip building
            // the message string.
            if (LogUtil.isDebug()) {
                LogUtil.log("CronetDependAdapter", "Get monitor json = " + logTypeJson + " logType = " + logType);
            }
            ModuleManager.INSTANCE.getService(ICoreInternalService.class).monitorCommonLog(logType, new JSONObject(logTypeJson));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getBypassBOEJSON() {
        JSONObject jsonObject = new JSONObject();
        JSONArray array = new JSONArray();
        try {
            array.put("pay.test-a.example");
            array.put("203.0.113.10");
            array.put("ws-a.test-b.example");
            array.put("ali.test-b.example");
            array.put("frontier.test-c.example");
            array.put("frontier-intl.test-c.example");
            jsonObject.put("bypass_boe_host_list", array);
        } catch (JSONException e) {
        }
        return jsonObject.toString();
    }

    @Override
    public boolean loggerDebug() {
        return ModuleManager.INSTANCE.getService(ICoreInternalService.class).isDebug();
    }

    @Override
    public String getIId() {
        return BaseAppLogContextHolder.getInstance().fetchTeaAgent().getInstallId();
    }

    @Override
    public String getDeviceId() {
        return BaseAppLogContextHolder.getInstance().fetchTeaAgent().getServerDeviceId();
    }

    @Override
    public String getUserId() {
        return BaseAppLogContextHolder.getInstance().fetchTeaAgent().getUserId();
    }

    @Override
    public String getAppId() {
        if (ModuleManager.INSTANCE.getService(ICoreInternalService.class).getSdkConfig() == null){
            return "";
        }
        return ModuleManager.INSTANCE.getService(ICoreInternalService.class).getSdkConfig().appId;
    }

    @Override
    public String getAppName() {
        return AppInfoUtil.getAppName(TTService.getTTContext());
    }

    @Override
    public String getChannel() {
        return ApplogUtils.getChannel(TTService.getTTContext(), ModuleManager.INSTANCE.getService(ICoreInternalService.class).getSdkConfig());
    }

    @Override
    public String getVersionCode() {
        return String.valueOf(AppInfoUtil.getAppVersionCode(TTService.getTTContext()));
    }

    @Override
    public String getVersionName() {
        return AppInfoUtil.getAppVersionName(TTService.getTTContext());
    }

    @Override
    public String getUpdateVersionCode() {
        if (ModuleManager.INSTANCE.getService(ICoreInternalService.class).getSdkConfig() == null){
            return "";
        }
        return String.valueOf(ModuleManager.INSTANCE.getService(ICoreInternalService.class).getSdkConfig().updateVersionCode == 0 ? AppInfoUtil.getAppVersionCode(TTService.getTTContext()) : ModuleManager.INSTANCE.getService(ICoreInternalService.class).getSdkConfig().updateVersionCode);
    }

    @Override
    public String getManifestVersionCode() {
        return String.valueOf(AppInfoUtil.getAppVersionCode(TTService.getTTContext()));
    }

    @Override
    public String getOpenUdid() {
        Map<String, String> ssids = new HashMap<>();
        BaseAppLogContextHolder.getInstance().fetchTeaAgent().getSSIDs(ssids);
        String ssid = ssids.get(BaseAppLogContextHolder.getInstance().fetchTeaAgent().fetchAppLogOpenUdid());
        if (StringUtils.isEmpty(ssid)) {
            return "";
        }
        return ssid;
    }

    @Override
    public String getSdkAppId() {
        return String.valueOf(FlavorUtilKt.isCnFlavor() ? 1781 : 1782);
    }

    @Override
    public String getSdkVersion() {
        return FlavorUtilKt.isCnFlavor() ? ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getSdkVersion() : ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getGlobalSdkVersion();
    }

    @Override
    public String getGetDomainDefaultJSON() {
        if (FlavorUtilKt.isCnFlavor()) {
            return "{ \n    \"data\": { \n        \"chromium_open\": 1, \n        \"ttnet_url_dispatcher_enabled\": 1, \n        \"http_dns_enabled\": 1,\n        \"ttnet_http_dns_enabled\": 1, \n        \"ttnet_http_dns_timeout\": 2, \n        \"ttnet_http_dns_prefer\": 1,\n        \"ttnet_tt_http_dns_domain\": \"dns.primary.example\",\n        \"ttnet_http_dns_google\": 0,\n        \"httpdns_backup_domains\": [ \n            \"dns.backup.example\" \n        ], \n        \"ttnet_http_dns_bypass_str_domains\": [ \n            \"dns.primary.example\" \n        ],\n        \"tt_ssl_config\": { \n            \"enable_file_cache\": 1, \n            \"file_cache_whitelist\": [ \n                \"api.host-a.example:443\", \n                \"api.host-b.example:443\",  \n                \"svc.host-a.example:443\", \n                \"svc.host-b.example:443\", \n                \"dns.primary.example:443\"\n            ], \n            \"session_timeout\": 259200 \n        }, \n        \"ttnet_local_dns_timeout_map\": { \n            \"dns.primary.example\": 1\n        },\n        \"ttnet_http_dns_addr\": {  \n            \"dns.primary.example\": \"203.0.113.18,203.0.113.17,203.0.113.16,203.0.113.19\"\n        }, \n        \"ttnet_prefer_dns_addr\": { \n            \"dns.backup.example\": \"203.0.113.18,203.0.113.17,203.0.113.16,203.0.113.19\" \n        },\n        \"ttnet_dispatch_actions\": [ \n            { \n                \"act_priority\": 40000, \n                \"action\": \"dispatch\", \n                \"param\": { \n                    \"dispatch_strategy\": 3, \n                    \"equal_group\": [ \n                        \"/q\" \n                    ], \n                    \"host_group\": [ \n                        \"dns.primary.example\" \n                    ], \n                    \"service_name\": \"tthttpdns\", \n                    \"strategy_info\": { \n                        \"forbid_duration\": 300, \n                        \"forbid_threshold\": 0.2, \n                        \"least_sample\": 5, \n                        \"target_hosts\": [ \n                            \"dns.primary.example\", \n                            \"dns.backup.example\" \n                        ] \n                    } \n                }, \n                \"rule_id\": 64927, \n                \"sign\": \"3a81ffd1ac34012c255005ad461dd23d\" \n            } \n        ], \n        \"request_retry_forbide_host_list\": \"dns.primary.example,dns.backup.example\",\n        \"ttnet_request_retry_delay_interval_ms\": 500, \n        \"ttnet_request_retry_error_list\": [ \n            -21, \n            -106, \n            -109, \n            -7, \n            -126 \n        ], \n        \"ttnet_request_retry_max_attempts\": 20,\n        \"ttnet_local_dns_time_out\": 60, \n        \"ttnet_socket_pool_param\": { \n            \"unused_idle_socket_timeout\": 60, \n            \"used_idle_socket_timeout\": 90 \n        }\n    }, \n    \"message\": \"success\" \n}";
        } else {
            return "{\n" +
                    "\t\"data\": {\n" +
                    "\t\t\"chromium_open\": 1,\n" +
                    "\t\t\"ttnet_url_dispatcher_enabled\": 1,\n" +
                    "\t\t\"ttnet_http_dns_enabled\": 1,\n" +
                    "\t\t\"ttnet_http_dns_google\": 0,\n" +
                    "\t\t\"ttnet_http_dns_prefer\": 0,\n" +
                    "\t\t\"ttnet_http_dns_timeout\": 5,\n" +
                    "\t\t\"ttnet_local_dns_time_out\": 5,\n" +
                    "\t\t\"ttnet_tt_http_dns\": 1,\n" +
                    "\t\t\"ttnet_tt_http_dns_domain\": \"203.0.113.99\",\n" +
                    "\t\t\"ttnet_http_dns_bypass_str_domains\": [\n" +
                    "\t\t\t\"203.0.113.99\"\n" +
                    "\t\t],\n" +
                    "\t\t\"request_retry_forbide_host_list\": \"203.0.113.99\",\n" +
                    "\t\t\"ttnet_request_retry_delay_interval_ms\": 500,\n" +
                    "\t\t\"ttnet_request_retry_error_list\": [-21, -106, -109, -7, -126],\n" +
                    "\t\t\"ttnet_request_retry_max_attempts\": 20,\n" +
                    "\n" +
                    "\t\t\"ttnet_socket_pool_param\": {\n" +
                    "\t\t\t\"unused_idle_socket_timeout\": 60,\n" +
                    "\t\t\t\"used_idle_socket_timeout\": 90\n" +
                    "\t\t}\n" +
                    "\t},\n" +
                    "\t\"message\": \"success\"\n" +
                    "}";
        }
    }
}
