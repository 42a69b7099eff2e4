// Part of the download manager stand-in (see DownloadService): several files, one DownloadTask each, started, paused
// and deleted together; its state and sizes are those of its files taken together, told to its subscribers (as a whole
// to subscribe, with the file counts to subscribeMulti) on the main thread.
package com.bytedance.ttgame.module.download;

import com.bytedance.ttgame.module.download.DownloadTask.Event;
import com.bytedance.ttgame.module.download.api.DownloadConfig;
import com.bytedance.ttgame.module.download.api.DownloadMultiConfig;
import com.bytedance.ttgame.module.download.api.DownloadMultiStatusInfo;
import com.bytedance.ttgame.module.download.api.DownloadStatusInfo;
import com.bytedance.ttgame.module.download.api.IDownloadListener;
import com.bytedance.ttgame.module.download.api.IDownloadMultiListener;
import com.bytedance.ttgame.module.download.api.IDownloadMultiTask;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

class DownloadMultiTask implements IDownloadMultiTask {

    private final String id;
    private final DownloadMultiConfig config;
    private final List<DownloadTask> files = new ArrayList<>();
    /** Each file's state as its subscriber was last told it (by task id): the whole task ends by these. */
    private final Map<String, Integer> told = new ConcurrentHashMap<>();
    private volatile IDownloadListener listener;
    private volatile IDownloadMultiListener multiListener;
    private volatile boolean deleted;
    /** Told its start and not yet its end (main thread). */
    private boolean active;
    private DownloadStatusInfo failed;

    DownloadMultiTask(String id, DownloadMultiConfig config, DownloadService service) {
        this.id = id;
        this.config = config;
        IDownloadListener each = new IDownloadListener() {
            @Override
            public void onStart(DownloadStatusInfo info) {
                told.put(info.getTaskId(), info.getStatus());
                if (!active) {
                    active = true;
                    tell(Event.START);
                }
            }

            @Override
            public void onProgress(DownloadStatusInfo info) {
                tell(Event.PROGRESS);
            }

            @Override
            public void onPause(DownloadStatusInfo info) {
                ended(info, Event.PAUSE);
            }

            @Override
            public void onSuccess(DownloadStatusInfo info) {
                ended(info, Event.SUCCESS);
            }

            @Override
            public void onFailed(DownloadStatusInfo info) {
                failed = info;
                ended(info, Event.FAILED);
            }

            @Override
            public void onDelete(DownloadStatusInfo info) {
                // the whole task's delete is told once, by delete()
            }
        };
        for (DownloadConfig file : config.getConfigs()) {
            DownloadTask task = new DownloadTask(service.nextId(), file, service);
            task.subscribe(each);
            files.add(task);
        }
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
    public void subscribeMulti(IDownloadMultiListener listener) {
        multiListener = listener;
    }

    @Override
    public void unSubscribeMulti() {
        multiListener = null;
    }

    @Override
    public void start() {
        if (deleted) {
            return;
        }
        failed = null;
        List<Integer> states = new ArrayList<>();
        for (DownloadTask file : files) {
            if (file.status != DownloadTask.SUCCESS) {
                file.start();
            }
            told.put(file.getId(), file.status);
            states.add(file.status);
        }
        if (whole(states) == DownloadTask.SUCCESS) {
            // nothing (left) to download
            Http.main(() -> {
                tell(Event.START);
                tell(Event.SUCCESS);
            });
        }
    }

    @Override
    public void pause() {
        for (DownloadTask file : files) {
            file.pause();
        }
    }

    @Override
    public void delete(boolean deleteFile) {
        for (DownloadTask file : files) {
            file.delete(deleteFile);
        }
        deleted = true;
        Http.main(() -> tell(Event.DELETE));
    }

    @Override
    public DownloadMultiStatusInfo queryDownloadInfo() {
        DownloadMultiStatusInfo info = new DownloadMultiStatusInfo();
        info.setShowNotification(config.isShowNotification());
        info.setNotificationName(config.getNotificationName());
        info.setStatus(status());
        long downloaded = 0, total = 0, speed = 0;
        int done = 0;
        for (DownloadTask file : files) {
            downloaded += file.downloaded;
            total += file.total;
            speed += file.speed;
            done += file.status == DownloadTask.SUCCESS ? 1 : 0;
        }
        info.setDownloadedSize(downloaded);
        info.setTotalSize(total);
        info.setProgress(total > 0 ? (double) downloaded / total : 0);
        info.setDownloadSpeed(speed);
        info.setDownloadedFilesCount(done);
        info.setTotalFilesCount(files.size());
        info.setFailedStatusInfo(failed);
        return info;
    }

    @Override
    public void setThrottleNetSpeed(long throttleNetSpeed) {
        for (DownloadTask file : files) {
            file.setThrottleNetSpeed(throttleNetSpeed);
        }
    }

    @Override
    public void setOnlyWifi(boolean onlyWifi) {
        for (DownloadTask file : files) {
            file.setOnlyWifi(onlyWifi);
        }
    }

    private int status() {
        if (deleted) {
            return DownloadTask.DELETED;
        }
        List<Integer> states = new ArrayList<>();
        for (DownloadTask file : files) {
            states.add(file.status);
        }
        return whole(states);
    }

    /** Downloading while a file downloads or waits; else failed, paused or done as its files are. */
    private static int whole(Iterable<Integer> states) {
        int status = DownloadTask.SUCCESS;
        for (int s : states) {
            if (s == DownloadTask.DOWNLOADING || s == DownloadTask.WAITING) {
                return DownloadTask.DOWNLOADING;
            }
            if (s == DownloadTask.FAILED || s != DownloadTask.SUCCESS && status != DownloadTask.FAILED) {
                status = s;
            }
        }
        return status;
    }

    /** A file has ended: the whole task ends with the last of its running files. */
    private void ended(DownloadStatusInfo file, Event fileEvent) {
        told.put(file.getTaskId(), file.getStatus());
        int status = whole(told.values());
        if (status == DownloadTask.DOWNLOADING) {
            tell(Event.PROGRESS);
        } else if (active) {
            active = false;
            tell(status == DownloadTask.SUCCESS ? Event.SUCCESS : status == DownloadTask.FAILED ? Event.FAILED
                    : fileEvent == Event.SUCCESS ? Event.PAUSE : fileEvent);
        }
    }

    /** Tells both subscribers (on the main thread already). */
    private void tell(Event event) {
        DownloadMultiStatusInfo info = queryDownloadInfo();
        IDownloadMultiListener multi = multiListener;
        if (multi != null) {
            switch (event) {
                case START:
                    multi.onMultiStart(info);
                    break;
                case PROGRESS:
                    multi.onMultiProgress(info);
                    break;
                case PAUSE:
                    multi.onMultiPause(info);
                    break;
                case SUCCESS:
                    multi.onMultiSuccess(info);
                    break;
                case FAILED:
                    multi.onMultiFailed(info);
                    break;
                default:
                    multi.onMultiDelete(info);
            }
        }
        DownloadStatusInfo whole = new DownloadStatusInfo();
        whole.setTaskId(id);
        whole.setUrl("");
        whole.setCurrentUrl("");
        whole.setStatus(info.getStatus());
        whole.setErrorCode(failed == null ? 0 : failed.getErrorCode());
        whole.setErrorMsg(failed == null ? "" : failed.getErrorMsg());
        whole.setFilePath("");
        whole.setFileName("");
        whole.setDownloadedSize(info.getDownloadedSize());
        whole.setTotalSize(info.getTotalSize());
        whole.setProgress(info.getProgress());
        whole.setDownloadSpeed(info.getDownloadSpeed());
        DownloadTask.tell(listener, event, whole);
    }
}
