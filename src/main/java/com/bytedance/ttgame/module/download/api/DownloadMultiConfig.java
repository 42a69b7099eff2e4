/*
 * Groups several DownloadConfig entries into one multi-file download with notification and resume
 * flags, built through the nested Builder.
 */
package com.bytedance.ttgame.module.download.api;

import java.util.List;

/**
 * The files of a multi-file download and its notification and resume settings.
 */
public class DownloadMultiConfig {
    /**
     * This is the caller's list itself, not a copy, so changes made to it after building show
     * through.
     */
    private List<DownloadConfig> configs;
    private boolean showNotification;
    private String notificationName;
    private boolean autoResume;

    public List<DownloadConfig> getConfigs() {
        return configs;
    }

    public boolean isShowNotification() {
        return showNotification;
    }

    public String getNotificationName() {
        return notificationName;
    }

    /** Builds a DownloadMultiConfig. */
    public static class Builder {
        /**
         * build returns this one instance each time, so later builder calls change configs already
         * built. showNotification and autoResume stay false, and notificationName stays null,
         * unless set.
         */
        private final DownloadMultiConfig config = new DownloadMultiConfig();

        public Builder(List<DownloadConfig> configs) {
            config.configs = configs;
        }

        public Builder showNotification(boolean showNotification) {
            config.showNotification = showNotification;
            return this;
        }

        public Builder notificationName(String notificationName) {
            config.notificationName = notificationName;
            return this;
        }

        public Builder autoResume(boolean autoResume) {
            config.autoResume = autoResume;
            return this;
        }

        public DownloadMultiConfig build() {
            return config;
        }
    }
}
