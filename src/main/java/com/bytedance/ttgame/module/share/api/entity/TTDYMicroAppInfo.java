/*
 * A plain bean of four strings (id, title, description and URL), all null until set; TTShareModel
 * and TTShareDouYinExtendModel hold it by reference, so later setter calls show through them.
 */
package com.bytedance.ttgame.module.share.api.entity;

/**
 * The mini app attached to a video shared to Douyin.
 */
public class TTDYMicroAppInfo {
    /**
     * The setters neither check nor trim any value.
     */
    private String appId;
    private String appTitle;
    private String description;
    private String appUrl;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppTitle() {
        return appTitle;
    }

    public void setAppTitle(String appTitle) {
        this.appTitle = appTitle;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }
}
