/*
 * Result of loading the image to share: a Bitmap on success, a bare failure otherwise.
 */
package com.bytedance.ug.sdk.share.impl.callback;

import android.graphics.Bitmap;

/**
 * 分享图片的加载结果
 */
public interface ImageShareBitmapCallback {
    void onShareSuccess(Bitmap bitmap);

    void onShareFailed();
}
