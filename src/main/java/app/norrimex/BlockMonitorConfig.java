/*
 * Keeps one process-wide listener that turns the remote APM config into block-monitor settings.
 * The first getInstance call builds the instance, and its constructor subscribes it to the config
 * manager. On each onConfigUpdate, the code reads performance_modules.smooth.block_monitor_mode,
 * maps it to one of four modes and stores that mode in currentMode. It then builds a new settings
 * object for the mode and hands it to BlockMonitorManager.
 */
package app.norrimex;

import androidx.annotation.IntDef;

import com.bytedance.services.slardar.config.IConfigManager;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.json.JSONObject;

import app.wrapper_service_manager.ServiceLocator;

/**
 * 单例，监听远程配置，并据此设置 block monitor 的模式。
 */
public class BlockMonitorConfig implements ApmConfigListener {
    /**
     * Volatile so that a thread passing the unlocked null check in getInstance sees a fully
     * constructed instance, not a partly published one.
     */
    private static volatile BlockMonitorConfig sInstance;

    // 配置模式常量
    @IntDef({MODE_STRICT, MODE_ENABLED, MODE_LENIENT, MODE_RELAXED})
    @Retention(RetentionPolicy.SOURCE)
    public @interface BlockMode {}

    public static final int MODE_STRICT = 0;   // 默认模式
    public static final int MODE_ENABLED = 1001;
    public static final int MODE_LENIENT = 11;       // false,400,500
    public static final int MODE_RELAXED = 101;      // false,400,500

    // 当前配置模式
    private int currentMode = MODE_STRICT;

    /**
     * Registering here ties the subscription to the single instance, so the listener is added
     * once, when getInstance first creates it.
     */
    private BlockMonitorConfig() {
        // 通过 SDK 接口注册配置更新监听
        ServiceLocator.getService(IConfigManager.class)
                .registerConfigListener(this);
    }

    public static BlockMonitorConfig getInstance() {
        if (sInstance == null) {
            synchronized (BlockMonitorConfig.class) {
                // Checked again under the lock so two threads that both passed the first check do
                // not each construct an instance and register twice.
                if (sInstance == null) {
                    sInstance = new BlockMonitorConfig();
                }
            }
        }
        return sInstance;
    }

    /**
     * The isStale flag is not consulted, so a stale config switches the mode just like a fresh
     * one.
     */
    @Override
    public void onConfigUpdate(JSONObject apmConfig, boolean isStale) {
        // 更新当前模式并应用对应配置
        currentMode = parseMode(apmConfig);

        // 应用配置
        applyMode(currentMode);
    }

    @Override
    public void onConfigReset() {
    }

    /**
     * 应用指定模式的配置
     *
     * @param mode 配置模式
     */
    private void applyMode(@BlockMode int mode) {
        BlockMonitorManager.getInstance().applySettings(buildSettings(mode));
    }

    /**
     * 根据远程配置内容解析模式
     *
     * @param apmConfig 远程配置 JSON
     * @return 匹配的 block mode，未知值返回 MODE_STRICT
     */
    private int parseMode(JSONObject apmConfig) {
        // For example, a nested value of 11 yields MODE_LENIENT, and a value of 5 falls through to
        // MODE_STRICT.
        int rawMode = JsonUtils2.getNestedInt(apmConfig, "performance_modules", "smooth", "block_monitor_mode");
        // Only the exact values 1001, 11 and 101 keep their own mode; every other integer maps to
        // MODE_STRICT.
        switch (rawMode) {
            case MODE_ENABLED:
                return MODE_ENABLED;
            case MODE_LENIENT:
                return MODE_LENIENT;
            case MODE_RELAXED:
                return MODE_RELAXED;
            default:
                return MODE_STRICT;
        }
    }

    /**
     * 构建 BlockMonitorSettings
     *
     * @param mode 配置模式
     * @return 对应的 settings
     */
    private BlockMonitorSettings buildSettings(@BlockMode int mode) {
        BlockMonitorSettings.Builder builder = new BlockMonitorSettings.Builder();

        // Lenient and relaxed build identical settings. Enabled sets only the enabled flag and
        // leaves both thresholds at whatever the builder defaults to.
        switch (mode) {
            case MODE_ENABLED:
                builder.setEnabled(true);
                break;
            case MODE_LENIENT:
            case MODE_RELAXED:
                builder.setEnabled(false)
                        .setBlockThreshold(400)
                        .setSeriousBlockThreshold(500);
                break;
            // Strict catches shorter blocks (200) than lenient (400) but reports serious blocks
            // only from 1000 instead of 500.
            case MODE_STRICT:
                builder.setEnabled(false).setBlockThreshold(200)
                        .setSeriousBlockThreshold(1000);
                break;
            default:
                // 其他值不做设置，直接构建
                break;
        }

        // A new settings object is built on every update, so nothing is shared between successive
        // applySettings calls.
        return builder.build();
    }
}
