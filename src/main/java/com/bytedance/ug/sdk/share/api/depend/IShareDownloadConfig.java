/*
 * Host-provided file download for share content. A download is started with the content, target
 * file name and path, source URL and a listener, and is cancelled with the same values but no
 * listener.
 */
package com.bytedance.ug.sdk.share.api.depend;

import com.bytedance.ug.sdk.share.api.callback.OnDownloadListener;

import app.velsalin.ShareContent2;

/**
 * 文件下载
 */
public interface IShareDownloadConfig {
    void onDownloadFile(ShareContent2 shareContent, String fileName, String filePath, String downloadUrl, OnDownloadListener downloadListener);

    void onCancelDownload(ShareContent2 shareContent, String fileName, String filePath, String downloadUrl);
}
