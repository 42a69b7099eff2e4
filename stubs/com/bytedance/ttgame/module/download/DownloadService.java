// Stand-in for the maker's download manager (the optional download module): its tasks download over HTTP (OkHttp,
// see Http) into the path their config names; at most the running-task maximum download at once, the other started
// tasks wait their turn in the order they were started.
package com.bytedance.ttgame.module.download;

import com.bytedance.ttgame.module.download.api.DownloadConfig;
import com.bytedance.ttgame.module.download.api.DownloadMultiConfig;
import com.bytedance.ttgame.module.download.api.IDownloadMultiTask;
import com.bytedance.ttgame.module.download.api.IDownloadService;
import com.bytedance.ttgame.module.download.api.IDownloadTask;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class DownloadService implements IDownloadService {

    private final AtomicInteger ids = new AtomicInteger();
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final List<DownloadTask> running = new ArrayList<>();
    private final List<DownloadTask> waiting = new ArrayList<>();
    private int maxRunning = 3;

    @Override
    public IDownloadTask obtainDownloadTask(DownloadConfig config) {
        return new DownloadTask(nextId(), config, this);
    }

    @Override
    public IDownloadMultiTask obtainDownloadMultiTask(DownloadMultiConfig config) {
        return new DownloadMultiTask(nextId(), config, this);
    }

    @Override
    public synchronized void setDownlodingTaskCountMax(int maxTaskCount) {
        maxRunning = maxTaskCount;
        startWaiting();
    }

    @Override
    public synchronized int getDownlodingTaskCountMax() {
        return maxRunning;
    }

    String nextId() {
        return String.valueOf(ids.incrementAndGet());
    }

    /** Runs the task now if a slot is free, else queues it (WAITING). */
    synchronized void schedule(DownloadTask task) {
        if (running.contains(task) || waiting.contains(task)) {
            return;
        }
        task.status = DownloadTask.WAITING;
        waiting.add(task);
        startWaiting();
    }

    /** Takes a waiting task out of the queue; false when it was not waiting. */
    synchronized boolean unqueue(DownloadTask task) {
        return waiting.remove(task);
    }

    /** A running task has ended: its slot goes to the next waiting one. */
    synchronized void finished(DownloadTask task) {
        running.remove(task);
        startWaiting();
    }

    private void startWaiting() {
        while (running.size() < maxRunning && !waiting.isEmpty()) {
            DownloadTask next = waiting.remove(0);
            next.status = DownloadTask.DOWNLOADING;
            running.add(next);
            pool.execute(next::run);
        }
    }
}
