package com.bytedance.ttgame.module.share.api.panel;

import android.app.Activity;

import com.bytedance.ttgame.module.share.api.entity.TTShareModel;

/**
 * What the share panel shows and whom it tells, built with TTPanelContentBuilder.
 */
public class TTPanelContent {
    public Activity activity;
    public String panelId;
    public TTShareModel shareContent;
    public OnTTPanelActionCallback onPanelActionCallback;
}
