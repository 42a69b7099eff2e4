package com.bytedance.ug.sdk.share.impl.callback;

/**
 * 视频分享弹窗的回调（本构建不弹）
 */
public interface VideoDialogCallback {
}
