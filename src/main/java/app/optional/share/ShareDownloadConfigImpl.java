/*
 * Carries out the share kit's file downloads through the socialbase Downloader, using the
 * application context from the main internal service. onDownloadFile builds and starts one task
 * and relays its start, progress, success, failure and cancel events to an OnTTDownloadListener.
 * onCancelDownload looks that task up again from the URL and save path and cancels it. The two
 * methods share no fields, so cancelling relies on being passed the same URL and directory that
 * started the download.
 */
package app.optional.share;

import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.share.api.callback.OnTTDownloadListener;
import com.bytedance.ttgame.module.share.api.depend.ITTShareDownloadConfig;
import com.ss.android.socialbase.downloader.depend.IDownloadListener;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

public class ShareDownloadConfigImpl implements ITTShareDownloadConfig {

    /**
     * @param fileName:    文件名
     * @param filePath:    下载文件的父目录
     * @param downloadUrl: 文件对应的下载链接
     * @param downloadListener: 下载回调
     */

    @Override
    public void onDownloadFile(String fileName, String filePath, String downloadUrl, OnTTDownloadListener downloadListener) {
        // The builder takes the URL, the file name and the target directory, and allows five
        // retries. It turns on SDK monitoring tagged with the TTShare scene and registers the
        // listener through mainThreadListener before download() starts the task.
        Downloader.with(ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext())
                .url(downloadUrl)
                .name(fileName)
                .savePath(filePath)
                .retryCount(5)
                .needSDKMonitor(true)
                .monitorScene("TTShare")
                .mainThreadListener(new IDownloadListener() {
                    // Each callback forwards an event only when the caller supplied a listener, so
                    // a null downloadListener still lets the download run without reporting.
                    @Override
                    public void onStart(DownloadInfo downloadInfo) {
                        if (downloadListener != null) downloadListener.onStart();
                    }

                    @Override
                    public void onProgress(DownloadInfo downloadInfo) {
                        // The percentage is worked out in long arithmetic, so 512 of 2048 bytes
                        // gives 25. A total of zero bytes means the size is unknown, so no progress is reported.
                        if (downloadInfo.getTotalBytes() == 0) return;
                        long progress = downloadInfo.getCurBytes() * 100 / downloadInfo.getTotalBytes();
                        // The listener receives a whole-number percentage with the fraction
                        // dropped. For example, 1023 of 2048 bytes gives 102300 / 2048, which
                        // reports 49.
                        if (downloadListener != null) downloadListener.onProgress((int) progress);
                    }

                    // Prepare, first-start, first-success, retry and retry-delay events are not
                    // passed on to the listener.
                    @Override
                    public void onPrepare(DownloadInfo downloadInfo) {

                    }

                    @Override
                    public void onFirstStart(DownloadInfo downloadInfo) {

                    }

                    @Override
                    public void onFirstSuccess(DownloadInfo downloadInfo) {

                    }

                    @Override
                    public void onPause(DownloadInfo downloadInfo) {
                        if (downloadListener != null) downloadListener.onStart();
                    }

                    @Override
                    public void onRetry(DownloadInfo downloadInfo, BaseException e) {

                    }

                    @Override
                    public void onRetryDelay(DownloadInfo downloadInfo, BaseException e) {

                    }

                    @Override
                    public void onSuccessed(DownloadInfo downloadInfo) {
                        // Success and cancel carry no data. Failure passes the downloader's
                        // BaseException through unchanged.
                        if (downloadListener != null) downloadListener.onSuccessed();
                    }

                    @Override
                    public void onFailed(DownloadInfo downloadInfo, BaseException e) {
                        if (downloadListener != null) downloadListener.onFailed(e);
                    }

                    @Override
                    public void onCanceled(DownloadInfo downloadInfo) {
                        if (downloadListener != null) downloadListener.onCanceled();
                    }
                }).download();

    }

    /**
     * @param fileName:    文件名
     * @param filePath:    下载文件的父目录
     * @param downloadUrl: 文件对应的下载链接
     */

    @Override
    public void onCancelDownload(String fileName, String filePath, String downloadUrl) {
        // The task id is derived from the URL and the save path only; fileName plays no part in
        // finding the task.
        int id = Downloader.getInstance(ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext()).getDownloadId(downloadUrl, filePath);
        Downloader.getInstance(ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext()).cancel(id);
    }
}
