/*
 * Receives the loaded Bitmap, or a failure with no details.
 */
package com.bytedance.ug.sdk.share.api.callback;

import android.graphics.Bitmap;

/**
 * 图片加载结果
 */
public interface GetImageCallback {
    void onSuccess(Bitmap bitmap);

    void onFailed();
}
