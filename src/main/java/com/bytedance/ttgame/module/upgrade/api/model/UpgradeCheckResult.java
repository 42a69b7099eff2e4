/*
 * Read-only result of an upgrade check; only getters are public, so callers cannot change it.
 */
package com.bytedance.ttgame.module.upgrade.api.model;

/**
 * What an upgrade check found: download urls, target version and whether the upgrade is forced.
 */
public class UpgradeCheckResult {
    private String channelId;
    private String url;
    /**
     * A second download URL next to url, with urlType kept as a separate int.
     */
    private String bakUrl;
    private int urlType;
    private String text;
    private String targetVersion;
    private boolean forceUpdate;
    /**
     * Version bounds kept as strings; this class never compares them.
     */
    private String minVersion;
    private String maxVersion;
    /**
     * An int kept next to the forceUpdate boolean; the two are stored independently.
     */
    private int forceUpdateType;

    public String getChannelId() {
        return channelId;
    }

    public String getUrl() {
        return url;
    }

    public String getBakUrl() {
        return bakUrl;
    }

    public int getUrlType() {
        return urlType;
    }

    public String getText() {
        return text;
    }

    public String getTargetVersion() {
        return targetVersion;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public String getMinVersion() {
        return minVersion;
    }

    public String getMaxVersion() {
        return maxVersion;
    }

    public int getForceUpdateType() {
        return forceUpdateType;
    }
}
