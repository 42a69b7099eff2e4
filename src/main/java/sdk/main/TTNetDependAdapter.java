/*
 * Network-layer dependency installed by AppContext.init when none is set. It supplies the context
 * and app id, and picks service and config hosts by flavor and region. It also gives host aliases
 * and domain values, forwards events and monitor data to internal services, runs GETs through a
 * new Retrofit and stores preferences in the "gsdk" SharedPreferences file.
 */
package sdk.main;

import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.framework.module.util.FlavorUtilKt;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.main.internal.net.IRetrofit;
import com.bytedance.ttgame.main.internal.net.IRetrofitService;
import com.bytedance.ttgame.main.internal.net.TTHttpApi;
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService;
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;
import com.bytedance.ttgame.sdk.module.utils.I18nUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import sdk.wrapper_net.NetworkDepend;

public class TTNetDependAdapter implements NetworkDepend {

    @Override
    public Context getContext() {
        return AppContext.getApplication();
    }

    @Override
    public int getAppId() {
        SdkConfig sdkConfig = ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig();
        if (sdkConfig != null) {
            // appId is parsed as an integer, so a non-numeric value throws NumberFormatException.
            // A missing SdkConfig gives -1.
            return Integer.parseInt(sdkConfig.appId);
        }
        return -1;
    }

    @Override
    public Map<String, String> getServiceHosts() {
        Map<String, String> hosts = new HashMap<>();
        // The CN flavor and other flavors use different httpdns and netlog hosts, and both use the
        // same boe entry.
        if (FlavorUtilKt.isCnFlavor()) {
            hosts.put("httpdns", "dig.dns.example");
            hosts.put("netlog", "crash.platform.example");
            hosts.put("boe", ".boe-gateway.internal.example");
        } else {
            hosts.put("httpdns", "203.0.113.99");
            hosts.put("netlog", "ttnet-sg.overseas.example");
            hosts.put("boe", ".boe-gateway.internal.example");
        }
        return hosts;
    }

    @Override
    public String[] getConfigHosts() {
        // The CN flavor gets four hosts. Outside CN, the America region and other regions get the
        // same two hosts in opposite order.
        if (FlavorUtilKt.isCnFlavor()) {
            return new String[]{"dm.content.example", "dm-hl.content.example", "dm-lq.content.example", "dm.company.example"};
        }
        
        if (I18nUtils.isAmerica()) {
            return new String[]{"dm-maliva16.overseas.example", "dm16.overseas.example"};
        }
              
        return new String[]{"dm16.overseas.example", "dm-maliva16.overseas.example"};
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public int handleException(Throwable e, String[] additionalDomains) {

        return 0;
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public Map<String, String> getHostAliases() {
        // Maps each host to a short alias. The default alias "ib" returned below is one of these
        // values.
        Map<String, String> specialRequestModeForMethod = new HashMap<>();
        specialRequestModeForMethod.put("ib.platform.example", "ib");
        specialRequestModeForMethod.put("log.platform.example", "log");
        specialRequestModeForMethod.put("security.platform.example", "security");
        specialRequestModeForMethod.put("ichannel.platform.example", "ichannel");
        specialRequestModeForMethod.put("isub.platform.example", "isub");
        specialRequestModeForMethod.put("mon.platform.example", "mon");
        return specialRequestModeForMethod;
    }

    @Override
    public ArrayList<String> getExtraHosts() {
        return null;
    }

    @Override
    public String getDomainSuffix() {
        return ".platform.example";
    }

    @Override
    public String getCustomHost() {
        return null;
    }

    @Override
    public void onEvent(Context context, String eventName, String tag, JSONObject json) {
        // A null json is replaced with an empty object, so sendLog always gets a non-null
        // JSONObject.
        if (json == null) {
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(eventName, new JSONObject());
        } else {
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(eventName, json);
        }
    }

    @Override
    public String getDefaultHostAlias() {
        return "ib";
    }

    @Override
    public boolean isSecondaryEnabled() {
        return true;
    }

    @Override
    public void addCommonParams(JSONObject headers, boolean isHttps) {
        // Passes the headers object and the isHttps flag to the host provider's logEvent as its
        // force argument.
        DeviceIdentity.getInstance().getHostProvider().logEvent(headers, isHttps);
    }

    @Override
    public void onApiMonitor(Context context, JSONObject metricInfo) {
        // The same metric data goes to both the internal service and the SDK monitor service under
        // "api_all".
        ModuleManager.INSTANCE.getService(IMainInternalService.class).monitorCommonLog("api_all", metricInfo);
        ModuleManager.INSTANCE.getService(ISdkMonitorLogService.class).monitorCommonLog("api_all", metricInfo);
    }

    @Override
    public String getRootDomain() {
        return "platform.example";
    }

    @Override
    public String executeGet(int method, String url) throws Exception {
        // Builds a new Retrofit for BSDK_SERVER_URL on each call and passes the url with null
        // extra arguments to TTHttpApi.get.
        IRetrofit commonRetrofit = ModuleManager.INSTANCE.getService(IRetrofitService.class).createNewRetrofit(ChannelConstants.BSDK_SERVER_URL);
        return ModuleManager.INSTANCE.getService(TTHttpApi.class).get(commonRetrofit, true, url, null, null, null);
    }

    @Override
    public void monitorLog(String s, JSONObject eventLog) {
        ModuleManager.INSTANCE.getService(IMainInternalService.class).monitorCommonLog(s, eventLog);
    }

    @Override
    public String getPrefString(Context authContext, String name, String value) {
        // Reads from the "gsdk" preferences file, and value is the default when name is absent.
        return authContext.getSharedPreferences("gsdk", Context.MODE_PRIVATE).getString(name, value);
    }

    @Override
    public int getPrefInt(Context authContext, String name, int value) {
        // Same "gsdk" file as getPrefString. value is returned when name is absent.
        return authContext.getSharedPreferences("gsdk", Context.MODE_PRIVATE).getInt(name, value);
    }

    @Override
    public void savePrefs(Context context, Map<String, ?> maps) {
        try {
            SharedPreferences.Editor editor = context.getSharedPreferences("gsdk", Context.MODE_PRIVATE).edit();

            if (maps != null) {
                for (Map.Entry<String, ?> entry : maps.entrySet()) {
                    Object value = entry.getValue();
                    // Only Integer, Long, Float, Boolean and String values are written. Other
                    // types and null values fail every instanceof check and are skipped.
                    if (value instanceof Integer) {
                        editor.putInt(entry.getKey(), (Integer) value);
                    } else if (value instanceof Long) {
                        editor.putLong(entry.getKey(), (Long) value);
                    } else if (value instanceof Float) {
                        editor.putFloat(entry.getKey(), (Float) value);
                    } else if (value instanceof Boolean) {
                        editor.putBoolean(entry.getKey(), (Boolean) value);
                    } else if (value instanceof String) {
                        editor.putString(entry.getKey(), (String) value);
                    }
                }
                // commit writes synchronously and runs only for a non-null map. Any throwable
                // during the save is swallowed.
                editor.commit();
            }
        } catch (Throwable throwable) {
        }
    }
}
