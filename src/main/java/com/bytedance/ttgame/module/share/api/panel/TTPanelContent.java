/*
 * Plain holder of what showPanel needs; every field is public, and the builder sets only some of
 * them.
 */
package com.bytedance.ttgame.module.share.api.panel;

import android.app.Activity;

import com.bytedance.ttgame.module.share.api.callback.TTPanelItemsCallback;
import com.bytedance.ttgame.module.share.api.entity.TTShareModel;

import org.json.JSONObject;

/**
 * What the share panel shows and whom it tells, built with TTPanelContentBuilder.
 */
public class TTPanelContent {
    public Activity activity;
    public String panelId;
    public TTShareModel shareContent;
    public OnTTPanelActionCallback onPanelActionCallback;
    public String resourceId;
    /**
     * resourceId, data, disableGetShareInfo and panelItemsCallback have no builder method, so they
     * must be assigned directly on the built object.
     */
    public JSONObject data;
    public boolean disableGetShareInfo;
    public TTPanelItemsCallback panelItemsCallback;
}
