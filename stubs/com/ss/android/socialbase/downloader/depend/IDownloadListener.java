// Stand-in for the maker's download library (socialbase downloader, not served): download events.
package com.ss.android.socialbase.downloader.depend;

import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

/** Hears a download's events. */
public interface IDownloadListener {
    void onPrepare(DownloadInfo downloadInfo);

    void onStart(DownloadInfo downloadInfo);

    void onFirstStart(DownloadInfo downloadInfo);

    void onProgress(DownloadInfo downloadInfo);

    void onPause(DownloadInfo downloadInfo);

    void onRetry(DownloadInfo downloadInfo, BaseException e);

    void onRetryDelay(DownloadInfo downloadInfo, BaseException e);

    void onFirstSuccess(DownloadInfo downloadInfo);

    void onSuccessed(DownloadInfo downloadInfo);

    void onFailed(DownloadInfo downloadInfo, BaseException e);

    void onCanceled(DownloadInfo downloadInfo);
}
