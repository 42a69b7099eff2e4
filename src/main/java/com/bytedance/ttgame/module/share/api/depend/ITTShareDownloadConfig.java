/*
 * File downloads the host app performs for the share SDK; onCancelDownload names the download by
 * the same three strings and takes no listener.
 */
package com.bytedance.ttgame.module.share.api.depend;

import com.bytedance.ttgame.module.share.api.callback.OnTTDownloadListener;

/**
 * Downloads the files a share sends.
 */
public interface ITTShareDownloadConfig {
    void onDownloadFile(String fileName, String filePath, String downloadUrl, OnTTDownloadListener downloadListener);

    void onCancelDownload(String fileName, String filePath, String downloadUrl);
}
