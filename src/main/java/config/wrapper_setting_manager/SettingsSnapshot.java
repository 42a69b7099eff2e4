package config.wrapper_setting_manager;

import java.util.UUID;

import org.json.JSONObject;

/**
 * 配置快照数据类，表示某一时刻的完整配置状态
 */
public class SettingsSnapshot {

    /**
     * 配置ID
     */
    private String id;

    /**
     * 本地配置JSON对象
     */
    private JSONObject localSettings;

    /**
     * 远程配置JSON对象
     */
    private JSONObject remoteSettings;

    /**
     * 配置是否有效，默认有效
     */
    private boolean valid = true;

    /**
     * 构造配置快照
     *
     * @param localSettings 本地配置JSON
     * @param remoteSettings 远程配置JSON
     */
    public SettingsSnapshot(JSONObject localSettings, JSONObject remoteSettings) {
        // Without an explicit id, each snapshot gets a random UUID, so two snapshots with equal
        // contents still have different ids.
        this(localSettings, remoteSettings, UUID.randomUUID().toString(), true);
    }

    /**
     * 构造配置快照
     *
     * @param localSettings 本地配置JSON
     * @param remoteSettings 远程配置JSON
     * @param id 配置ID
     * @param valid 是否有效
     */
    public SettingsSnapshot(JSONObject localSettings, JSONObject remoteSettings, String id, boolean valid) {
        // The JSON objects are stored by reference, so changes the caller makes later are visible
        // through this snapshot.
        this.localSettings = localSettings;
        this.remoteSettings = remoteSettings;
        this.id = id;
        this.valid = valid;
    }

    /**
     * 获取本地配置JSON
     *
     * @return 本地配置JSON对象
     */
    public JSONObject getLocalSettings() {
        return localSettings;
    }

    public JSONObject getAppSettings() { return localSettings; }

    /**
     * 获取远程配置JSON
     *
     * @return 远程配置JSON对象
     */
    public JSONObject getRemoteSettings() {
        return remoteSettings;
    }

    /**
     * 获取配置ID
     *
     * @return 配置ID
     */
    public String getId() {
        return id;
    }

    /**
     * 判断配置是否有效
     *
     * @return true表示配置有效，false表示无效
     */
    public boolean isValid() {
        return valid;
    }
}
