/*
 * Adapts an ITTShareDownloadConfig to the IShareDownloadConfig interface. Download and cancel
 * requests are forwarded with their file name, directory and URL, and the ShareContent2 argument
 * is dropped. The kit's OnDownloadListener is wrapped in a DownloadListenerAdapter.
 */
package app.optional.share;

import com.bytedance.ttgame.module.share.api.depend.ITTShareDownloadConfig;
import com.bytedance.ug.sdk.share.api.callback.OnDownloadListener;
import com.bytedance.ug.sdk.share.api.depend.IShareDownloadConfig;

import app.velsalin.ShareContent2;

public class ShareDownloadConfigWrapper implements IShareDownloadConfig {

    private ITTShareDownloadConfig downloadConfig;

    public ShareDownloadConfigWrapper(ITTShareDownloadConfig downloadConfig){
        this.downloadConfig = downloadConfig;
    }

    @Override
    public void onDownloadFile(ShareContent2 shareContent2, String fileName, String filePath, String downloadUrl, OnDownloadListener downloadListener) {
        // With no delegate the request is dropped, and the listener is never called.
        if (downloadConfig != null) {
            downloadConfig.onDownloadFile(fileName, filePath, downloadUrl, new DownloadListenerAdapter(downloadListener));
        }
    }

    @Override
    public void onCancelDownload(ShareContent2 shareContent2, String fileName, String filePath, String downloadUrl) {
        if (downloadConfig != null) {
            // Passes the same three values as the download call; for ShareDownloadConfigImpl, the
            // URL and directory identify the task to cancel.
            downloadConfig.onCancelDownload(fileName, filePath, downloadUrl);
        }
    }
}
