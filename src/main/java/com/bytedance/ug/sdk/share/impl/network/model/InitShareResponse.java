/*
 * Gson model of the share init response. Its fields are filled from token_regex and panel_list and
 * stay null when the server leaves them out. The panel list stays a raw JsonArray.
 */
package com.bytedance.ug.sdk.share.impl.network.model;

import com.google.gson.JsonArray;
import com.google.gson.annotations.SerializedName;

/**
 * 分享 SDK 初始化接口的数据：口令匹配规则与分享面板列表
 */
public class InitShareResponse {
    @SerializedName("token_regex")
    private String tokenRegex;
    @SerializedName("panel_list")
    private JsonArray panelList;

    public String getTokenRegex() {
        return tokenRegex;
    }

    public JsonArray getPanelList() {
        return panelList;
    }
}
