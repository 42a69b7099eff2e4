/*
 * Loads an image by URL and answers through TTGetImageCallback rather than by returning a Bitmap.
 */
package com.bytedance.ttgame.module.share.api.depend;

import com.bytedance.ttgame.module.share.api.callback.TTGetImageCallback;

/**
 * Loads the images a share shows or sends.
 */
public interface ITTShareImageConfig {
    void getImageBitmap(String url, TTGetImageCallback imageCallback);
}
