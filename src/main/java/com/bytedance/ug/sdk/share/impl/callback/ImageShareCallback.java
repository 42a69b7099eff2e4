/*
 * Result of saving the share image as a local file: its path, or a bare failure.
 */
package com.bytedance.ug.sdk.share.impl.callback;

/**
 * 分享图片落地为本地文件的结果
 */
public interface ImageShareCallback {
    void onShareSuccess(String imagePath);

    void onShareFailed();
}
