// Stand-in for the maker's download library (socialbase downloader, not served): downloads a URL to a
// file over HTTP on a background thread, retrying, with its events on the main thread.
package com.ss.android.socialbase.downloader.downloader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ss.android.socialbase.downloader.depend.IDownloadListener;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Downloads files. */
public class Downloader {
    private static final Downloader INSTANCE = new Downloader();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Map<Integer, Boolean> cancelled = new ConcurrentHashMap<>();

    public static Downloader getInstance(Context context) {
        return INSTANCE;
    }

    public static Task with(Context context) {
        return new Task();
    }

    /** The id of the download of that URL to that folder. */
    public int getDownloadId(String url, String savePath) {
        return (url + "|" + savePath).hashCode();
    }

    public void cancel(int id) {
        cancelled.put(id, true);
    }

    /** One download, filled and then started. */
    public static class Task {
        private String url;
        private String name;
        private String savePath;
        private int retryCount;
        private IDownloadListener listener;

        public Task url(String url) {
            this.url = url;
            return this;
        }

        public Task name(String name) {
            this.name = name;
            return this;
        }

        public Task savePath(String savePath) {
            this.savePath = savePath;
            return this;
        }

        public Task retryCount(int retryCount) {
            this.retryCount = retryCount;
            return this;
        }

        public Task needSDKMonitor(boolean needSDKMonitor) {
            return this;
        }

        public Task monitorScene(String scene) {
            return this;
        }

        public Task mainThreadListener(IDownloadListener listener) {
            this.listener = listener;
            return this;
        }

        /** Starts the download and returns its id. */
        public int download() {
            final int id = INSTANCE.getDownloadId(url, savePath);
            final DownloadInfo info = new DownloadInfo(id);
            INSTANCE.cancelled.remove(id);
            new Thread(() -> run(info), "downloader-" + id).start();
            return id;
        }

        /**
         * Only onStart, onProgress, onSuccessed, onCanceled and onFailed fire here, so retries go
         * unreported, unlike the library's onRetry.
         */
        private void run(DownloadInfo info) {
            post(() -> listener.onStart(info));
            IOException last = null;
            for (int attempt = 0; attempt <= retryCount; attempt++) {
                try {
                    if (fetch(info)) {
                        post(() -> listener.onSuccessed(info));
                    } else {
                        post(() -> listener.onCanceled(info));
                    }
                    return;
                } catch (IOException e) {
                    last = e;
                }
            }
            BaseException error = new BaseException("download failed: " + url, last);
            post(() -> listener.onFailed(info, error));
        }

        /** Writes the URL to the file; false when the download was cancelled. */
        private boolean fetch(DownloadInfo info) throws IOException {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try {
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    throw new IOException("HTTP " + connection.getResponseCode());
                }
                long total = connection.getContentLengthLong();
                File file = new File(savePath, name);
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        if (Boolean.TRUE.equals(INSTANCE.cancelled.get(info.getId()))) {
                            return false;
                        }
                        out.write(buffer, 0, read);
                        done += read;
                        info.setBytes(done, total > 0 ? total : done);
                        post(() -> listener.onProgress(info));
                    }
                }
                return true;
            } finally {
                connection.disconnect();
            }
        }

        private void post(Runnable runnable) {
            if (listener != null) {
                MAIN.post(runnable);
            }
        }
    }
}
