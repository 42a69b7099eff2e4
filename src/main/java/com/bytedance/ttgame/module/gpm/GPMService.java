/*
 * Wraps the GPMMonitor performance library behind IGPMService: scene start, info and end calls,
 * one-shot reports, success and failure rates, and cost timings are keyed by module and scene and
 * forwarded to GPMMonitor. init runs only in the main process. It sets region, test mode, sampling
 * switches and intervals from settings, installs callbacks that forward uploads to two log
 * services and game-scene changes to the crash service, then starts the monitor. Every IGPMService
 * method except logMemoryUsage first passes checkInvalid, which outside test builds drops any
 * module missing from the settings whitelist. Cost timing keeps state across calls:
 * monitorCostStart, monitorCostStage and monitorCostEnd share three concurrent maps keyed by
 * scene+moduleName+tag.
 */
package com.bytedance.ttgame.module.gpm;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.bytedance.frameworks.gpm.GPMConfig;
import com.bytedance.frameworks.gpm.GPMMonitor;
import com.bytedance.frameworks.gpm.adapter.ILogger;
import com.bytedance.frameworks.gpm.adapter.ISceneNotifier;
import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.framework.module.util.FlavorUtilKt;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService;
import com.bytedance.ttgame.main.internal.settings.IGsdkSettingsService;
import com.bytedance.ttgame.module.crash.api.ICrashService;
import com.bytedance.ttgame.module.gpm.api.IGPMService;
import com.bytedance.ttgame.sdk.module.utils.I18nUtils;
import com.bytedance.ttgame.sdk.module.utils.ProcessUtils;

import sdk.main.ExecutorManager;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.jetbrains.annotations.Nullable;
import org.json.JSONArray;
import org.json.JSONObject;

import timber.log.Timber;

public class GPMService implements IGPMService {

    private static final String TAG = "gpm";
    /**
     * Last checkpoint time in uptime milliseconds for each timing id. monitorCostStart sets it,
     * each stage moves it forward, and monitorCostEnd removes it.
     */
    private final Map<String, Long> timeTags = new ConcurrentHashMap<>();
    /**
     * Copy of the data given at start for each timing id. monitorCostEnd merges it under the data
     * given at end.
     */
    private final Map<String, Map<String, Object>> dataSets = new ConcurrentHashMap<>();
    /**
     * Durations of completed stages for each timing id. An entry exists only once monitorCostStage
     * has run for that id.
     */
    private final Map<String, JSONArray> stageTimes = new ConcurrentHashMap<>();

    // gpm功能开关
    private static final String GPM_SWITCH_KEY = "gsdk_gpm_performance_config";
    private static final String GPM_SEV_SWITCH_FPS = "gpm_fps";
    private static final String GPM_SEV_SWITCH_CPU = "gpm_cpu";
    private static final String GPM_SEV_SWITCH_MEM = "gpm_memory";
    private static final String GPM_SEV_SWITCH_THREAD = "gpm_thread";
    private static final String GPM_SEV_MODULES = "gpm_modules";
    private static final String GPM_SEV_SWITCH_CPU_INTERVAL = "gpm_cpu_interval";
    private static final String GPM_SEV_SWITCH_MEM_INTERVAL = "gpm_memory_interval";
    private static final String GPM_SEV_SWITCH_THREAD_INTERVAL = "gpm_thread_interval";
    private static final String GAME_SCENE = "game_scene";
    private static final String KEY_MODULE_NAME = "module_name";
    private static final String KEY_SUCCESS = "success";
    private static final String KEY_COST = "cost";

    /**
     * Whitelist of module names allowed to report; null or empty blocks every module unless isTest
     * is set. init sets it from local settings, and the online settings callback can replace it
     * later.
     */
    private JSONArray validModules = null;
    /**
     * Set in init when the SDK version contains alpha, dev or rc. In that case checkInvalid skips
     * the whitelist.
     */
    private boolean isTest = false;

    /**
     * Scene ids join module and scene with an underscore: module "pay" and scene "open" give
     * "pay_open". The cost-timing ids, by contrast, concatenate the parts with no separator.
     * module_name is always recorded as scene info before any data entries.
     */
    @Override
    public void logSceneStart(String scene, String moduleName, Map<String, Object> dataSet) {
        if (checkInvalid(scene, moduleName)) {
            return;
        }
        try {
            String id = moduleName + "_" + scene;
            GPMMonitor.logSceneStart(id);
            GPMMonitor.logSceneInfo(id, KEY_MODULE_NAME, moduleName);
            // With null or empty data the scene still stays started.
            if (dataSet == null || dataSet.isEmpty()) {
                return;
            }
            for (String key : dataSet.keySet()) {
                Object val = dataSet.get(key);
                // Null values are skipped. An Integer uses the numeric overload, and any other
                // type, such as Long, Double or Boolean, is sent as its toString text.
                if (val == null) {
                    continue;
                }
                if (val instanceof Integer) {
                    GPMMonitor.logSceneInfo(id, key, (Integer) val);
                } else {
                    GPMMonitor.logSceneInfo(id, key, val.toString());
                }
            }
        } catch (Throwable e) {
            Timber.tag(TAG).e("logSceneStart failed,", e.getMessage());
        }
    }

    /**
     * The scene and module must match the logSceneStart call so that the joined id is the same.
     */
    @Override
    public void logSceneEnd(String scene, String moduleName) {
        if (checkInvalid(scene, moduleName)) {
            return;
        }
        try {
            GPMMonitor.logSceneEnd(moduleName + "_" + scene);
        } catch (Throwable e) {
            Timber.tag(TAG).e("logSceneEnd failed,", e.getMessage());
        }
    }

    /**
     * This int overload and the String overload below differ only in which GPMMonitor.logSceneInfo
     * they call.
     */
    @Override
    public void logSceneInfo(String scene, String moduleName, String key, int value) {
        if (checkInvalid(scene, moduleName)) {
            return;
        }
        try {
            GPMMonitor.logSceneInfo(moduleName + "_" + scene, key, value);
        } catch (Throwable e) {
            Timber.tag(TAG).e("logSceneInfo failed,", e.getMessage());
        }
    }

    @Override
    public void logSceneInfo(String scene, String moduleName, String key, String value) {
        if (checkInvalid(scene, moduleName)) {
            return;
        }
        try {
            GPMMonitor.logSceneInfo(moduleName + "_" + scene, key, value);
        } catch (Throwable e) {
            Timber.tag(TAG).e("logSceneInfo failed,", e.getMessage());
        }
    }

    /**
     * One-shot report with no timing. The caller's data is copied and module_name is added.
     */
    @Override
    public void monitorReport(String scene, String moduleName, Map<String, Object> dataSet) {
        if (checkInvalid(scene, moduleName)) {
            return;
        }
        try {
            Map<String, Object> finalDataSet = checkAndFillMap(moduleName, dataSet);
            GPMMonitor.logSceneReport(moduleName + "_" + scene, finalDataSet);
        } catch (Throwable e) {
            Timber.tag(TAG).e("monitorReport,", e.getMessage());
        }
    }

    /**
     * For a cost the caller measured. The cost is wrapped as a one-element JSON array, the same
     * shape monitorCostEnd sends.
     */
    @Override
    public void monitorCost(String scene, String moduleName, long timeCostMs, Map<String, Object> dataSet) {
        if (checkInvalid(scene, moduleName)) {
            return;
        }
        try {
            Map<String, Object> finalDataSet = checkAndFillMapWithCost(moduleName, dataSet, timeCostMs);
            GPMMonitor.logSceneReport(moduleName + "_" + scene, finalDataSet);
        } catch (Throwable e) {
            Timber.tag(TAG).e("monitorCost,", e.getMessage());
        }
    }

    /**
     * Starts a timer for the id scene+moduleName+tag. uptimeMillis never goes backwards but stops
     * during deep sleep, so durations leave out time the device slept. Calling start again for the
     * same id restarts the clock but keeps any stages already recorded, and when dataSet is null
     * it also keeps the earlier data copy.
     */
    @Override
    public void monitorCostStart(String scene, String moduleName, String tag, Map<String, Object> dataSet) {
        if (checkInvalid(scene, moduleName)) {
            return;
        }
        try {
            String id = scene + moduleName + tag;
            long now = SystemClock.uptimeMillis();
            timeTags.put(id, now);
            // The copy is stored only when data is given. It is shallow, so it keeps later changes
            // to the caller's map out of the report but shares the objects inside it.
            if (dataSet != null) {
                //make a copy
                Map<String, Object> copy = new HashMap<>(dataSet);
                dataSets.put(id, copy);
            }
        } catch (Throwable e) {
            Timber.tag(TAG).e("monitorCostStart,", e.getMessage());
        }
    }

    /**
     * Records the time since the previous checkpoint (the start or the last stage) and moves the
     * checkpoint forward. Does nothing when no start is pending for the id. Example: start at 100,
     * stage at 250, stage at 400 gives the stage list [150,150].
     */
    @Override
    public void monitorCostStage(String scene, String moduleName, String tag) {
        if (checkInvalid(scene, moduleName)) {
            return;
        }
        try {
            String id = scene + moduleName + tag;
            Long previousTag = timeTags.get(id);
            if (previousTag != null) {
                long now = SystemClock.uptimeMillis();
                long duration = now - previousTag;
                timeTags.put(id, now);
                //add stage cost
                JSONArray stageTime = stageTimes.get(id);
                // The first stage creates the list. Later stages append to the same array object,
                // so putting it back into the map again changes nothing.
                if (stageTime == null) {
                    stageTime = new JSONArray();
                }
                stageTime.put(duration);
                stageTimes.put(id, stageTime);
            }
        } catch (Throwable e) {
            Timber.tag(TAG).e("monitorCostStage,", e.getMessage());
        }
    }

    /**
     * Ends timing for the id and reports it. When stages were recorded, the cost is the stage list
     * plus the final segment; otherwise it is a single total. Example: start 100, stages 250 and
     * 400, end 480 gives cost [150,150,80]; with no stages, start 100 and end 480 gives [380].
     */
    @Override
    public void monitorCostEnd(String scene, String moduleName, String tag, Map<String, Object> dataSet) {
        if (checkInvalid(scene, moduleName)) {
            return;
        }
        try {
            String id = scene + moduleName + tag;
            // The start time is removed first, so a second end call for the same id finds nothing
            // and reports nothing. All three map entries are cleared, and the id can be reused.
            Long previousTag = timeTags.remove(id);
            if (previousTag != null) {
                Map<String, Object> finalDataSet;
                JSONArray stageTime = stageTimes.remove(id);
                if (stageTime != null) {
                    long now = SystemClock.uptimeMillis();
                    stageTime.put(now - previousTag);
                    finalDataSet = new HashMap<>();
                    //add prepare data, then override
                    Map<String, Object> extra = dataSets.remove(id);
                    if (extra != null) {
                        finalDataSet.putAll(extra);
                    }
                    // Data given at end overrides data given at start key by key, and module_name
                    // overrides both.
                    finalDataSet.putAll(checkAndFillMap(moduleName, dataSet));
                    //add cost
                    finalDataSet.put(KEY_COST, stageTime);
                } else {
                    long now = SystemClock.uptimeMillis();
                    //add prepare data, then override
                    Map<String, Object> extra = dataSets.remove(id);
                    // The stored start copy serves as the merge target. It has already been
                    // removed from dataSets, so changing it affects no other call.
                    if (extra != null) {
                        if (dataSet != null) {
                            extra.putAll(dataSet);
                        }
                        dataSet = extra;
                    }
                    finalDataSet = checkAndFillMapWithCost(moduleName, dataSet, now - previousTag);
                }

                // The report uses the module_scene id, not the timing id.
                GPMMonitor.logSceneReport(moduleName + "_" + scene, finalDataSet);
            }
        } catch (Throwable e) {
            Timber.tag(TAG).e("monitorCostEnd,", e.getMessage());
        }
    }

    /**
     * Success reports set success to 1 and failure reports set it to 0, together with module_name.
     * Either value replaces a caller key of the same name.
     */
    @Override
    public void monitorRateSuccess(String scene, String moduleName, Map<String, Object> dataSet) {
        if (checkInvalid(scene, moduleName)) {
            return;
        }
        try {
            Map<String, Object> finalDataSet = checkAndFillMapWithSuccess(moduleName, dataSet, 1);
            GPMMonitor.logSceneReport(moduleName + "_" + scene, finalDataSet);
        } catch (Throwable e) {
            Timber.tag(TAG).e("monitorRateSuccess,", e.getMessage());
        }
    }

    @Override
    public void monitorRateFailed(String scene, String moduleName, Map<String, Object> dataSet) {
        if (checkInvalid(scene, moduleName)) {
            return;
        }
        try {
            Map<String, Object> finalDataSet = checkAndFillMapWithSuccess(moduleName, dataSet, 0);
            GPMMonitor.logSceneReport(moduleName + "_" + scene, finalDataSet);
        } catch (Throwable e) {
            Timber.tag(TAG).e("monitorRateFailed,", e.getMessage());
        }
    }

    /**
     * Not checked by checkInvalid, so it runs even when no module is whitelisted. Library failures
     * are only logged.
     */
    @Override
    public void logMemoryUsage() {
        try {
            GPMMonitor.logMemoryUsage();
        } catch (Throwable e) {
            Timber.tag(TAG).e("logMemoryUsage failed,", e.getMessage());
        }
    }

    /**
     * Always builds a new map and never changes dataSet. Null or empty data yields just
     * {module_name: moduleName}.
     */
    private Map<String, Object> checkAndFillMap(String moduleName, Map<String, Object> dataSet) {
        Map<String, Object> finalDataSet = new HashMap<>();
        if (dataSet != null && !dataSet.isEmpty()) {
            finalDataSet.putAll(dataSet);
        }
        finalDataSet.put(KEY_MODULE_NAME, moduleName);
        return finalDataSet;
    }

    /**
     * A cost of 250 ms becomes the array [250], the same shape as a list of stage costs.
     */
    private Map<String, Object> checkAndFillMapWithCost(String moduleName, Map<String, Object> dataSet, long timeCostMs) {
        Map<String, Object> finalDataSet = checkAndFillMap(moduleName, dataSet);
        JSONArray ja = new JSONArray();
        ja.put(timeCostMs);
        finalDataSet.put(KEY_COST, ja);
        return finalDataSet;
    }

    private Map<String, Object> checkAndFillMapWithSuccess(String moduleName, Map<String, Object> dataSet, int success) {
        Map<String, Object> finalDataSet = checkAndFillMap(moduleName, dataSet);
        finalDataSet.put(KEY_SUCCESS, success);
        return finalDataSet;
    }

    /**
     * Returns true when the call should be dropped. An empty scene or module is always dropped.
     * Test builds accept any module. Otherwise only names found in validModules pass, and a
     * missing or empty list drops everything. Example: with validModules ["pay","login"], "pay"
     * passes and "share" is dropped.
     */
    private boolean checkInvalid(String sceneName, String moduleName) {
        boolean invalid = TextUtils.isEmpty(sceneName) || TextUtils.isEmpty(moduleName);
        if (invalid) {
            return true;
        }
        if (isTest) {
            return false;
        } else if (validModules == null || validModules.length() == 0) {
            return true;
        } else {
            try {
                for (int i = 0, count = validModules.length(); i < count; ++i) {
                    if (moduleName.equals(validModules.getString(i))) {
                        return false;
                    }
                }
            } catch (Throwable e) {
                // A failed lookup is logged, and the module is treated as not whitelisted.
                Timber.tag(TAG).e("parse avoid modules failed", e.toString());
            }
            return true;
        }
    }

    /**
     * Returns early without a config or outside the main process. All four samplers start switched
     * on. Local settings are read at once to adjust switches, intervals and the whitelist, and
     * online settings are then requested, which can later replace only the whitelist.
     * GPMMonitor.init runs last, after every config setter.
     */
    void init(@Nullable SdkConfig sdkConfig, @Nullable final Context context) {
        if (sdkConfig == null) {
            return;
        }
        if (!ProcessUtils.isInMainProcess(context)) {
            return;
        }

        // CN builds use CHINA; other builds use AMERICAN or SINGAPORE depending on
        // I18nUtils.isAmerica.
        GPMConfig.REGION region;
        if (FlavorUtilKt.isCnFlavor()) {
            region = GPMConfig.REGION.CHINA;
        } else {
            region = I18nUtils.isAmerica() ?
                    GPMConfig.REGION.AMERICAN : GPMConfig.REGION.SINGAPORE;
        }
        GPMConfig config = new GPMConfig();
        // appId must be a decimal int string. Otherwise parseInt throws NumberFormatException out
        // of init before the monitor starts.
        config.setAID(Integer.parseInt(sdkConfig.appId));
        config.setRegion(region);

        boolean fpsSwitch = true;
        boolean cpuSwitch = true;
        boolean memSwitch = true;
        boolean threadSwitch = true;

        // get sdk version
        String version = FlavorUtilKt.isCnFlavor() ?
                ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getSdkVersion() :
                ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getGlobalSdkVersion();
        // A pre-release version turns on test mode. That tells GPMMonitor it is running a test and
        // lets every module through checkInvalid.
        if (!TextUtils.isEmpty(version) && (version.contains("alpha") || version.contains("dev") || version.contains("rc"))) {
            isTest = true;
        }
        config.setTest(isTest);

        final IGsdkSettingsService gsdkSettingsService =
                ModuleManager.INSTANCE.getService(IGsdkSettingsService.class);
        // Without the settings service the defaults stay: all samplers on, library-default
        // intervals and no whitelist, so outside test mode nothing is reported.
        if (gsdkSettingsService != null) {
            gsdkSettingsService.initAPPSettings(null);
            try {
                JSONObject localSettings = gsdkSettingsService.getAPPLocalSettings();
                // A null local settings object throws inside the try, and the defaults are kept.
                if (localSettings.has(GPM_SWITCH_KEY)) {
                    JSONObject gpmSwitches = localSettings.optJSONObject(GPM_SWITCH_KEY);
                    if (gpmSwitches != null) {
                        fpsSwitch = gpmSwitches.optBoolean(GPM_SEV_SWITCH_FPS, true);
                        cpuSwitch = gpmSwitches.optBoolean(GPM_SEV_SWITCH_CPU, true);
                        memSwitch = gpmSwitches.optBoolean(GPM_SEV_SWITCH_MEM, true);
                        threadSwitch = gpmSwitches.optBoolean(GPM_SEV_SWITCH_THREAD, true);

                        // Each interval is set only when its key is present, so the optInt
                        // fallback applies only when the value cannot be read as an int. The
                        // memory and thread fallbacks are 1000 in test builds and 8000 otherwise.
                        if (gpmSwitches.has(GPM_SEV_SWITCH_CPU_INTERVAL)) {
                            config.setCpuInterval(gpmSwitches.optInt(GPM_SEV_SWITCH_CPU_INTERVAL, 1000));
                        }
                        if (gpmSwitches.has(GPM_SEV_SWITCH_MEM_INTERVAL)) {
                            config.setMemoryInterval(gpmSwitches.optInt(GPM_SEV_SWITCH_MEM_INTERVAL, isTest ? 1000 : 8000));
                        }
                        if (gpmSwitches.has(GPM_SEV_SWITCH_THREAD_INTERVAL)) {
                            config.setThreadInterval(gpmSwitches.optInt(GPM_SEV_SWITCH_THREAD_INTERVAL, isTest ? 1000 : 8000));
                        }

                        if (gpmSwitches.has(GPM_SEV_MODULES)) {
                            validModules = gpmSwitches.optJSONArray(GPM_SEV_MODULES);
                            if (validModules != null) {
                                Timber.tag(TAG).i("following modules valid,", validModules.toString());
                            }
                        }
                    }
                }
            } catch (Throwable e) {
                Timber.tag(TAG).d("fetch gpm local setting failed, " + e.getMessage());
            }

            // Online settings arrive later. Only the module list is read here, so switches and
            // intervals keep their local values. A payload without the key leaves the local
            // whitelist in place. A module value that is present but not an array sets
            // validModules to null, which blocks every module outside test mode.
            gsdkSettingsService.requestAPPSettings(jsonObject -> {
                try {
                    if (jsonObject != null && jsonObject.has(GPM_SWITCH_KEY)) {
                        JSONObject gpmSwitches = jsonObject.optJSONObject(GPM_SWITCH_KEY);
                        if (gpmSwitches != null && gpmSwitches.has(GPM_SEV_MODULES)) {
                            validModules = gpmSwitches.optJSONArray(GPM_SEV_MODULES);
                            if (validModules != null) {
                                Timber.tag(TAG).i("following modules valid,", validModules.toString());
                            }
                        }
                    }
                } catch (Throwable e) {
                    Timber.tag(TAG).d("fetch gpm online setting failed, " + e.getMessage());
                }
            });
        }

        config.setFPSSwitch(fpsSwitch);
        config.setCPUSwitch(cpuSwitch);
        config.setMemorySwitch(memSwitch);
        config.setThreadSwitch(threadSwitch);

        // Each upload message is parsed as JSON and sent to both log services under the same event
        // name. A parse or send failure is only logged, and that upload is dropped.
        config.setUploader((eventName, message) -> {
            try {
                JSONObject jsonObject = new JSONObject(message);
                ModuleManager
                        .INSTANCE
                        .getService(IMainInternalService.class)
                        .monitorCommonLog(eventName, jsonObject);
                ModuleManager
                        .INSTANCE
                        .getService(ISdkMonitorLogService.class)
                        .monitorCommonLog(eventName, jsonObject);
            } catch (Throwable throwable) {
                Timber.tag(TAG).d("JSONError:" + throwable.toString());
            }
        });
        // Only game_scene notifications reach the crash service. Start passes the scene name to
        // addSceneTag, and end passes an empty string.
        config.setSceneNotifier(new ISceneNotifier() {
            @Override
            public void notifySceneStart(String sceneType, String sceneName) {
                if (TextUtils.isEmpty(sceneType)) {
                    return;
                }
                if (GAME_SCENE.equals(sceneType)) {
                    try {
                        ModuleManager
                                .INSTANCE
                                .getService(ICrashService.class)
                                .addSceneTag(sceneName);
                    } catch (Throwable throwable) {
                        Timber.tag(TAG).d("notifySceneStart:", throwable.toString());
                    }
                }
            }

            @Override
            public void notifySceneEnd(String sceneType, String sceneName) {
                if (TextUtils.isEmpty(sceneType)) {
                    return;
                }
                if (GAME_SCENE.equals(sceneType)) {
                    try {
                        ModuleManager
                                .INSTANCE
                                .getService(ICrashService.class)
                                .addSceneTag("");
                    } catch (Throwable throwable) {
                        Timber.tag(TAG).d("notifySceneEnd:", throwable.toString());
                    }
                }
            }
        });
        // Sends library log lines to Timber under the tag the library supplies. The TAG parameter
        // hides the class constant inside these methods.
        config.setLogger(new ILogger() {

            @Override
            public void d(String TAG, String log) {
                Timber.tag(TAG).d(log);
            }

            @Override
            public void e(String TAG, String log) {
                Timber.tag(TAG).e(log);
            }

            @Override
            public void w(String TAG, String log) {
                Timber.tag(TAG).w(log);
            }
        });
        config.setWorker(ExecutorManager.getInstance().getExecutor(0));

        // Runs after every setter above, so the monitor starts with all of this configuration
        // applied.
        GPMMonitor.init(context, config);
        Timber.tag(TAG).d("init success!");
    }

}
