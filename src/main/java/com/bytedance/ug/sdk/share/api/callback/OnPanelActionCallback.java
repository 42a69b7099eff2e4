/*
 * Hooks around the share panel: its showing and dismissal, each item click, and a chance to take a
 * click over. If the click is taken over, the share continues only when the receiver calls the
 * given listener.
 */
package com.bytedance.ug.sdk.share.api.callback;

import com.bytedance.ug.sdk.share.api.panel.IPanelItem;

import app.velsalin.ShareContent2;

/**
 * 分享面板的行为回调
 */
public interface OnPanelActionCallback {
    void onPanelClick(IPanelItem panelItem);

    void onPanelShow();

    void onPanelDismiss(boolean isSharing);

    /** Returns true when it takes the click over; it then calls the listener to go on. */
    boolean interceptPanelClick(IPanelItem panelItem, ShareContent2 shareContent, IExecuteListener listener);
}
