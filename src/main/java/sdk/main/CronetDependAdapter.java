/*
 * Supplies the network stack with app identity, version, channel and monitoring hooks through one
 * shared instance. init registers that instance with both NetAdapterManager and NetDependManager,
 * and any failure there is only logged. The getters read from the internal service's SdkConfig,
 * AppLogContextHolder's agent, DeviceIdentity's host provider or AppContext's Application. Getters
 * that use the Application need AppContext.init to have run first, or getApplication throws.
 */
package sdk.main;

import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.framework.module.util.FlavorUtilKt;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.sdk.module.utils.AppInfoUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sdk.wrapper_net.CronetDependBase;
import sdk.wrapper_net.NetAdapterManager;
import sdk.wrapper_net.NetDependManager;
import sdk.wrapper_utility.StringUtil;
import sdk.wrapper_utility.WsLogger;

public class CronetDependAdapter extends CronetDependBase {
    /**
     * Created eagerly. The private constructor keeps this the only instance.
     */
    public static CronetDependAdapter instance = new CronetDependAdapter();

    public static void init() {
        try {
            NetAdapterManager.getInstance().setAdapter(instance);
            NetDependManager.getInstance().setDepend(instance);
        } catch (Throwable t) {
            WsLogger.d("CronetDependAdapter", "load CronetDependManager exception: " + t);
        }
    }

    private CronetDependAdapter() {
    }

    @Override
    public void sendAppMonitorEvent(String json, String logType) {
        // The json text is parsed into a JSONObject. Malformed text throws inside the try, so the
        // event is printed and dropped, not forwarded.
        try {
            if (WsLogger.isLogEnabled()) {
                WsLogger.log("CronetDependAdapter", "Get monitor json = " + json + " logType = " + logType);
            }
            ModuleManager.INSTANCE.getService(IMainInternalService.class).monitorCommonLog(logType, new JSONObject(json));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getBypassBOEJSON() {
        // Returns an object whose single key, bypass_boe_host_list, holds the six entries below in
        // order.
        JSONObject obj = new JSONObject();
        JSONArray array = new JSONArray();

        try {
            array.put("pay-boe.platform.example");

            array.put("203.0.113.46");

            array.put("v-ws-boe-a.internal.example");

            array.put("v-ali-boe.internal.example");

            array.put("frontier-boe.corp.example");

            array.put("frontier-boei18n.corp.example");

            obj.put("bypass_boe_host_list", array);
        } catch (JSONException e) {
        }

        return obj.toString();
    }

    @Override
    public boolean loggerDebug() {
        return ModuleManager.INSTANCE.getService(IMainInternalService.class).isDebug();
    }




    @Override
    public String getIId() {
        return AppLogContextHolder.getInstance().fetchTeaAgent().getInstallId();
    }

    @Override
    public String getDeviceId() {
        return AppLogContextHolder.getInstance().fetchTeaAgent().getDeviceId();
    }

    @Override
    public String getUserId() {
        return DeviceIdentity.getInstance().getHostProvider().getUserAgent();
    }

    @Override
    public String getAppId() {
        // With no SdkConfig the result is an empty string instead of a NullPointerException on
        // appId.
        if (ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig() == null) {
            return "";
        }
        return ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().appId;
    }

    @Override
    public String getAppName() {
        return AppInfoUtil.getAppName(AppContext.getApplication());
    }

    @Override
    public String getChannel() {
        return AnalyticsParams.getChannel(AppContext.getApplication(), ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig());
    }

    @Override
    public String getVersionCode() {
        return String.valueOf(AppInfoUtil.getAppVersionCode(AppContext.getApplication()));
    }

    @Override
    public String getVersionName() {
        return AppInfoUtil.getAppVersionName(AppContext.getApplication());
    }

    @Override
    public String getUpdateVersionCode() {
        if (ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig() == null) {
            return "";
        }
        // A configured updateVersionCode of 0 falls back to the app's version code. For example,
        // config 0 with app version code 120 gives "120", while config 5 gives "5".
        return String.valueOf((ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().updateVersionCode == 0) ? AppInfoUtil.getAppVersionCode(AppContext.getApplication()) : ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().updateVersionCode);
    }

    @Override
    public String getManifestVersionCode() {
        return String.valueOf(AppInfoUtil.getAppVersionCode(AppContext.getApplication()));
    }

    @Override
    public String getOpenUdid() {
        Map<String, String> headerMap = new HashMap<>();
        // The host provider fills the map, and only its openudid entry is used.
        DeviceIdentity.getInstance().getHostProvider().fillCommonParams(headerMap);

        // Returns "" rather than null when the filled parameters have no openudid.
        String openUDID = headerMap.get("openudid");

        return StringUtil.isEmpty(openUDID) ? "" : openUDID;
    }

    @Override
    public String getSdkAppId() {
        // The CN flavor gives "1781" and any other flavor gives "1782".
        return String.valueOf(FlavorUtilKt.isCnFlavor() ? 1781 : 1782);
    }

    @Override
    public String getSdkVersion() {
        // The CN flavor reports the SDK version and other flavors report the global SDK version,
        // both from IGameSdkConfigService.
        return FlavorUtilKt.isCnFlavor() ? ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getSdkVersion() : ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getGlobalSdkVersion();
    }
}
