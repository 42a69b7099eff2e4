/*
 * Bundles one plain-content share for IShareService.shareContent and shareContentSilent: the
 * content in a TTShareContentModel, plus strategy, panel id and the two callbacks.
 */
package com.bytedance.ttgame.module.share.api.entity;

import android.app.Activity;

import com.bytedance.ttgame.module.share.api.callback.TTShareEventCallback;
import com.bytedance.ttgame.module.share.api.panel.OnTTPanelActionCallback;

/**
 * A share request made of plain content (IShareService.shareContent): the activity, the content,
 * the strategy and the callbacks.
 */
public class TTShareData {
    private Activity activity;
    /**
     * A free string, as in TTShareModel.shareStrategy; nothing here checks its value.
     */
    private String shareStrategy;
    private String panelId;
    private TTShareEventCallback eventCallBack;
    /**
     * Panel actions go here and the share result goes to eventCallBack, so a panel share may need
     * both.
     */
    private OnTTPanelActionCallback panelActionCallback;
    private TTShareContentModel shareContentModel;

    public Activity getActivity() {
        return activity;
    }

    public String getShareStrategy() {
        return shareStrategy;
    }

    public String getPanelId() {
        return panelId;
    }

    public TTShareEventCallback getEventCallBack() {
        return eventCallBack;
    }

    public OnTTPanelActionCallback getPanelActionCallback() {
        return panelActionCallback;
    }

    public TTShareContentModel getShareContentModel() {
        return shareContentModel;
    }
}
