/*
 * Declares the contract for a per-download controller: setters that supply the context, model,
 * controller and event config, plus bind and unbind, starting, cancelling and state queries.
 */
package com.ss.android.downloadlib.addownload;

import android.content.Context;

import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.download.DownloadStatusChangeListener;

public interface DownloadHandler {
    /**
     * Each setter returns a DownloadHandler, so calls can be chained; listeners are registered
     * under an int key that the caller chooses.
     */
    DownloadHandler addStatusChangeListener(int hashCode, DownloadStatusChangeListener listener);

    DownloadHandler setContext(Context context);

    DownloadHandler setDownloadController(DownloadController downloadController);

    DownloadHandler setDownloadModel(DownloadModel downloadModel);

    DownloadHandler setDownloadEventConfig(DownloadEventConfig downloadEventConfig);

    boolean isDownloadStarted();

    boolean isSupportSilentDownload();

    void cancelDownload(boolean isDelete);

    void onBind();

    boolean onUnbind(int x);

    boolean isBind();

    void handleDownload(long id, int msg);

    long getLastWorkTime();

    long getDownloadAdId();
}
