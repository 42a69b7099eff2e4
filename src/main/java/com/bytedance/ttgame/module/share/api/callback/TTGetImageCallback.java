/*
 * Answer to ITTShareImageConfig.getImageBitmap: the loaded Bitmap, or a failure that carries no
 * cause.
 */
package com.bytedance.ttgame.module.share.api.callback;

import android.graphics.Bitmap;

/**
 * The answer to an image load made for a share.
 */
public interface TTGetImageCallback {
    void onSuccess(Bitmap bitmap);

    void onFailed();
}
