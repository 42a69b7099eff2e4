/*
 * Host image loading: a URL's bitmap arrives later through the callback, since the method returns
 * nothing.
 */
package com.bytedance.ug.sdk.share.api.depend;

import com.bytedance.ug.sdk.share.api.callback.GetImageCallback;

/**
 * 图片加载
 */
public interface IShareImageConfig {
    void getImageBitmap(String url, GetImageCallback imageCallback);
}
