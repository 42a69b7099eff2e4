/*
 * Holds the settings of one file download, filled in through the nested Builder. The Builder
 * writes straight into a single instance and returns that instance from build. Only the
 * constructor's context and url are required. Every other field keeps its Java default (null, 0 or
 * false) when its setter is not called.
 */
package com.bytedance.ttgame.module.download.api;

import android.content.Context;

import java.util.List;

/**
 * What to download and how: url (with fallbacks), target file, checks, network limits, retries.
 */
public class DownloadConfig {
    private Context context;
    private String url;
    private String fileName;
    private String filePath;
    /**
     * Stored as the same list object the caller passed, so later edits to that list show through
     * here.
     */
    private List<String> urlList;
    private String md5;
    private long expectFileLength;
    private boolean preCheckFileLength;
    private boolean onlyWifi;
    private long throttleNetSpeed;
    private String taskKey;
    /**
     * Stays 0 when setRetryCount is never called.
     */
    private int retryCount;
    private boolean autoResume;

    public String getUrl() {
        return url;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public List<String> getUrlList() {
        return urlList;
    }

    public String getMd5() {
        return md5;
    }

    public long getExpectFileLength() {
        return expectFileLength;
    }

    public boolean isPreCheckFileLength() {
        return preCheckFileLength;
    }

    public boolean isOnlyWifi() {
        return onlyWifi;
    }

    public long getThrottleNetSpeed() {
        return throttleNetSpeed;
    }

    public int getRetryCount() {
        return retryCount;
    }

    /** Builds a DownloadConfig. */
    public static class Builder {
        /**
         * One instance per builder: build returns this same object every time, so setter calls
         * made after build also change configs already handed out.
         */
        private final DownloadConfig config = new DownloadConfig();

        /**
         * Context and url are the only values taken up front, and neither is checked for null.
         */
        public Builder(Context context, String url) {
            config.context = context;
            config.url = url;
        }

        public Builder setFileName(String fileName) {
            config.fileName = fileName;
            return this;
        }

        public Builder setFilePath(String filePath) {
            config.filePath = filePath;
            return this;
        }

        public Builder setUrlList(List<String> urlList) {
            config.urlList = urlList;
            return this;
        }

        public Builder setMD5(String md5) {
            config.md5 = md5;
            return this;
        }

        public Builder setExpectFileLength(long expectFileLength) {
            config.expectFileLength = expectFileLength;
            return this;
        }

        public Builder setPreCheckFileLength(boolean preCheckFileLength) {
            config.preCheckFileLength = preCheckFileLength;
            return this;
        }

        public Builder setOnlyWifi(boolean onlyWifi) {
            config.onlyWifi = onlyWifi;
            return this;
        }

        public Builder setThrottleNetSpeed(long throttleNetSpeed) {
            config.throttleNetSpeed = throttleNetSpeed;
            return this;
        }

        public Builder setTaskKey(String taskKey) {
            config.taskKey = taskKey;
            return this;
        }

        public Builder setRetryCount(int retryCount) {
            config.retryCount = retryCount;
            return this;
        }

        public Builder setAutoResume(boolean autoResume) {
            config.autoResume = autoResume;
            return this;
        }

        /**
         * Nothing is validated here, and optional values that were never set stay at their
         * defaults.
         */
        public DownloadConfig build() {
            return config;
        }
    }
}
