/*
 * One callback for the whole share. It covers permission and download states with the content
 * involved, the final share result, and token dialog events. Those events also carry the dialog
 * callback and result for the receiver to act on.
 */
package com.bytedance.ug.sdk.share.api.callback;

import app.velsalin.DownloadState;
import app.velsalin.PermissionState;
import app.velsalin.ShareContent2;
import app.velsalin.ShareResult;
import app.velsalin.TokenDialogCallback;
import app.velsalin.TokenDialogEvent;
import app.velsalin.TokenDialogResult;

/**
 * 分享过程的事件回调：权限、下载、分享结果、口令弹窗
 */
public interface ShareEventCallback {
    void onPermissionEvent(PermissionState permissionState, ShareContent2 shareContent, String requestTag);

    void onDownloadEvent(DownloadState downloadState, String url, ShareContent2 shareContent);

    void onShareResultEvent(ShareResult shareResult);

    void onTokenDialogEvent(TokenDialogEvent event, TokenDialogCallback callback, TokenDialogResult result, ShareContent2 shareContent);
}
