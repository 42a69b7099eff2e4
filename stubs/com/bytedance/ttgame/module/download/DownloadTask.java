// Part of the download manager stand-in (see DownloadService): one file downloaded over HTTP into the config's path
// (directory filePath, default the app's files/downloads; name fileName, default the URL's last segment), through a
// ".part" file renamed when complete. The config's URL is tried first, then its urlList, each round retryCount more
// times; a length or MD5 the config expects is checked; the speed throttle (bytes per second) and Wi-Fi-only setting
// apply to the running transfer. Paused, the part is kept and the next start downloads from the beginning again.
// The subscriber is told each state and progress on the main thread.
package com.bytedance.ttgame.module.download;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.module.download.api.DownloadConfig;
import com.bytedance.ttgame.module.download.api.DownloadStatusInfo;
import com.bytedance.ttgame.module.download.api.IDownloadListener;
import com.bytedance.ttgame.module.download.api.IDownloadTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

class DownloadTask implements IDownloadTask {

    static final int IDLE = 0, WAITING = 1, DOWNLOADING = 2, PAUSED = 3, SUCCESS = 4, FAILED = 5, DELETED = 6;
    static final int ERROR_NETWORK = 1, ERROR_NOT_WIFI = 2, ERROR_LENGTH = 3, ERROR_MD5 = 4, ERROR_FILE = 5;

    /** The events a subscriber is told. */
    enum Event { START, PROGRESS, PAUSE, SUCCESS, FAILED, DELETE }

    private static final long PROGRESS_EVERY_MS = 200;

    private final String id;
    private final DownloadConfig config;
    private final DownloadService service;
    private volatile IDownloadListener listener;
    private volatile long throttle;
    private volatile boolean onlyWifi;
    volatile int status = IDLE;
    /** How a running transfer is asked to end: PAUSED or DELETED; 0 while it may go on. */
    private volatile int stopAs;
    private volatile boolean deleteFile;
    private volatile String currentUrl = "";
    private volatile int errorCode, extraErrorCode;
    private volatile String errorMsg = "", extraErrorMsg = "";
    volatile long downloaded, total, speed;

    DownloadTask(String id, DownloadConfig config, DownloadService service) {
        this.id = id;
        this.config = config;
        this.service = service;
        throttle = config == null ? 0 : config.getThrottleNetSpeed();
        onlyWifi = config != null && config.isOnlyWifi();
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public void subscribe(IDownloadListener listener) {
        this.listener = listener;
    }

    @Override
    public void unSubscribe() {
        listener = null;
    }

    @Override
    public void start() {
        if (status != WAITING && status != DOWNLOADING && status != DELETED) {
            stopAs = 0;
            service.schedule(this);
        }
    }

    @Override
    public void pause() {
        if (service.unqueue(this)) {
            status = PAUSED;
            tell(Event.PAUSE);
        } else if (status == DOWNLOADING) {
            stopAs = PAUSED;
        }
    }

    @Override
    public void delete(boolean deleteFile) {
        this.deleteFile = deleteFile;
        if (status == DOWNLOADING) {
            stopAs = DELETED;
        } else if (status != DELETED) {
            service.unqueue(this);
            removeFiles();
            status = DELETED;
            tell(Event.DELETE);
        }
    }

    @Override
    public DownloadStatusInfo queryDownloadInfo() {
        DownloadStatusInfo info = new DownloadStatusInfo();
        info.setTaskId(id);
        info.setUrl(config == null ? "" : config.getUrl());
        info.setCurrentUrl(currentUrl);
        info.setStatus(status);
        info.setErrorCode(errorCode);
        info.setErrorMsg(errorMsg);
        info.setExtraErrorCode(extraErrorCode);
        info.setExtraErrorMsg(extraErrorMsg);
        File file = target();
        info.setFilePath(file == null ? "" : file.getPath());
        info.setFileName(file == null ? "" : file.getName());
        info.setDownloadedSize(downloaded);
        info.setTotalSize(total);
        info.setProgress(total > 0 ? (double) downloaded / total : 0);
        info.setDownloadSpeed(speed);
        return info;
    }

    @Override
    public void setThrottleNetSpeed(long throttleNetSpeed) {
        throttle = throttleNetSpeed;
    }

    @Override
    public void setOnlyWifi(boolean onlyWifi) {
        this.onlyWifi = onlyWifi;
    }

    /** The transfer, on a pool thread, once the service gave it a slot. */
    void run() {
        try {
            File file = target();
            List<String> urls = file == null ? new ArrayList<>() : urls();
            errorCode = 0;
            errorMsg = "";
            extraErrorCode = 0;
            extraErrorMsg = "";
            if (file == null || urls.isEmpty()) {
                end(FAILED, ERROR_FILE, "no URL or file name to download to");
                return;
            }
            if (onlyWifi && !onWifi()) {
                end(FAILED, ERROR_NOT_WIFI, "only Wi-Fi is allowed and the network is not Wi-Fi");
                return;
            }
            tell(Event.START);
            int rounds = 1 + Math.max(config.getRetryCount(), 0);
            for (int round = 0; round < rounds; round++) {
                for (String url : urls) {
                    currentUrl = url;
                    try {
                        transfer(url, file);
                        return;
                    } catch (Failure e) {
                        errorCode = e.code;
                        errorMsg = e.getMessage();
                    } catch (IOException e) {
                        errorCode = ERROR_NETWORK;
                        errorMsg = e.toString();
                    }
                }
            }
            end(FAILED, errorCode, errorMsg);
        } finally {
            service.finished(this);
        }
    }

    /** One try at one URL; returns when the task has ended (done or stopped), throws when this try failed. */
    private void transfer(String url, File file) throws IOException {
        File part = new File(file.getPath() + ".part");
        File dir = file.getParentFile();
        if (dir != null && !dir.mkdirs() && !dir.isDirectory()) {
            throw new Failure(ERROR_FILE, "cannot make directory " + dir);
        }
        MessageDigest md5;
        try {
            md5 = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
        try (Response response = Http.client().newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful()) {
                extraErrorCode = response.code();
                extraErrorMsg = response.message();
                throw new Failure(ERROR_NETWORK, "HTTP " + response.code() + " from " + url);
            }
            ResponseBody body = response.body();
            long expected = config.getExpectFileLength();
            if (config.isPreCheckFileLength() && expected > 0 && body.contentLength() != expected) {
                throw new Failure(ERROR_LENGTH, "length " + body.contentLength() + " is not the expected " + expected);
            }
            total = body.contentLength() > 0 ? body.contentLength() : expected;
            downloaded = 0;
            long begin = System.currentTimeMillis(), told = begin;
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                for (int n; stopAs == 0 && (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    md5.update(buffer, 0, n);
                    downloaded += n;
                    long now = System.currentTimeMillis();
                    speed = downloaded * 1000 / Math.max(1, now - begin);
                    waitForThrottle(begin);
                    if (now - told >= PROGRESS_EVERY_MS) {
                        told = now;
                        tell(Event.PROGRESS);
                    }
                }
            }
        }
        if (stopAs != 0) {
            if (stopAs == DELETED) {
                removeFiles();
            }
            end(stopAs, errorCode, errorMsg);
            return;
        }
        if (expected() > 0 && downloaded != expected()) {
            throw new Failure(ERROR_LENGTH, "length " + downloaded + " is not the expected " + expected());
        }
        String hash = String.format("%032x", new BigInteger(1, md5.digest()));
        if (!TextUtils.isEmpty(config.getMd5()) && !hash.equalsIgnoreCase(config.getMd5())) {
            throw new Failure(ERROR_MD5, "MD5 " + hash + " is not the expected " + config.getMd5());
        }
        if (file.exists() && !file.delete() || !part.renameTo(file)) {
            throw new Failure(ERROR_FILE, "cannot write " + file);
        }
        total = downloaded;
        end(SUCCESS, 0, "");
    }

    private long expected() {
        return config.getExpectFileLength();
    }

    /** Sleeps while the bytes so far came faster than the throttle allows (a stop ends the wait). */
    private void waitForThrottle(long begin) {
        long limit = throttle;
        if (limit <= 0) {
            return;
        }
        long until = begin + downloaded * 1000 / limit;
        while (stopAs == 0 && System.currentTimeMillis() < until) {
            try {
                Thread.sleep(Math.min(50, until - System.currentTimeMillis() + 1));
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    private void end(int status, int code, String message) {
        errorCode = code;
        errorMsg = message;
        this.status = status;
        speed = 0;
        tell(status == SUCCESS ? Event.SUCCESS : status == PAUSED ? Event.PAUSE
                : status == DELETED ? Event.DELETE : Event.FAILED);
    }

    private void removeFiles() {
        File file = target();
        if (file != null) {
            new File(file.getPath() + ".part").delete();
            if (deleteFile) {
                file.delete();
            }
        }
    }

    /** The file the config names, or null without a name or URL to take one from. */
    private File target() {
        if (config == null) {
            return null;
        }
        String name = config.getFileName();
        if (TextUtils.isEmpty(name)) {
            HttpUrl url = HttpUrl.parse(config.getUrl() == null ? "" : config.getUrl());
            name = url == null ? "" : url.pathSegments().get(url.pathSegments().size() - 1);
        }
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        String path = config.getFilePath();
        return TextUtils.isEmpty(path) ? new File(new File(appContext().getFilesDir(), "downloads"), name)
                : new File(path, name);
    }

    private List<String> urls() {
        List<String> urls = new ArrayList<>();
        if (!TextUtils.isEmpty(config.getUrl())) {
            urls.add(config.getUrl());
        }
        if (config.getUrlList() != null) {
            for (String url : config.getUrlList()) {
                if (!urls.contains(url)) {
                    urls.add(url);
                }
            }
        }
        return urls;
    }

    private static boolean onWifi() {
        ConnectivityManager manager = (ConnectivityManager) appContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
        return network != null && network.isConnected() && network.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private static Context appContext() {
        return ModuleManager.INSTANCE.getAppContext();
    }

    /** Tells the subscriber of the moment (the one subscribed when the event is delivered) on the main thread. */
    void tell(Event event) {
        DownloadStatusInfo info = queryDownloadInfo();
        Http.main(() -> tell(listener, event, info));
    }

    static void tell(IDownloadListener listener, Event event, DownloadStatusInfo info) {
        if (listener == null) {
            return;
        }
        switch (event) {
            case START:
                listener.onStart(info);
                break;
            case PROGRESS:
                listener.onProgress(info);
                break;
            case PAUSE:
                listener.onPause(info);
                break;
            case SUCCESS:
                listener.onSuccess(info);
                break;
            case FAILED:
                listener.onFailed(info);
                break;
            default:
                listener.onDelete(info);
        }
    }

    /** A try that failed for a reason of its own code. */
    private static final class Failure extends IOException {
        final int code;

        Failure(int code, String message) {
            super(message);
            this.code = code;
        }
    }
}
