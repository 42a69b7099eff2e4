/*
 * Samples GPU load at intervals and reports aggregated figures. startMonitor installs native hooks
 * once and starts two schedules. The first is a dedicated thread that, every loop interval, opens
 * a native statistics window for the sample duration, closes it, and then reads the native counter
 * plus the kgsl and ged kernel files. The second is a task that every five minutes averages and
 * maxes each source's samples, clears them and sends one event. The three sample lists are the
 * state shared between the sampling thread and the report task.
 */
package com.bytedance.monitor.collector.graphics;

import android.annotation.SuppressLint;
import android.util.Log;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.bytedance.android.bytehook.ByteHook;

import gsdk.library.wrapper_apm.GpuMonitorSettings;
import gsdk.library.wrapper_apm.GpuMonitorSwitch;
import gsdk.library.wrapper_apm.MonitorEventReporter;
import gsdk.library.wrapper_apm.ScheduledTask;
import gsdk.library.wrapper_apm.TaskScheduler;
import gsdk.library.wrapper_apm.TaskType;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

@Keep
public class GraphicsMonitor {

    private static final String EVENT_GPU_MONITOR = "monitor_gpu_load";
    private static final String GPU_BYTE_GPU_AVG = "bytegpu_avg";
    private static final String GPU_BYTE_GPU_MAX = "bytegpu_max";
    private static final String GPU_QCM_GPU_AVG = "qcmgpu_avg";
    private static final String GPU_QCM_GPU_MAX = "qcmgpu_max";
    private static final String GPU_MTK_GPU_AVG = "mtkgpu_avg";
    private static final String GPU_MTK_GPU_MAX = "mtkgpu_max";

    private static final String GPU_LOAD_LOOP_THREAD = "gpu_load_loop";
    private static final String GPU_REPORT_TASK_NAME = "gpu_load_report";
    private static final long GPU_REPORT_INTERVAL = 5 * 60 * 1000;

    /**
     * The loop thread appends samples here and report drains them. Copy-on-write lists let one
     * thread iterate while the other adds, without explicit locking.
     */
    private static final List<Long> byteGpuList = new CopyOnWriteArrayList<>();
    private static final List<Double> qcmGpuLoadList = new CopyOnWriteArrayList<>();
    private static final List<Double> mtkGpuLoadList = new CopyOnWriteArrayList<>();

    /**
     * Guarded by the synchronized startMonitor. It is set before the loop is started, so later
     * calls return early even if startLoopWork schedules nothing.
     */
    private static boolean isInit = false;

    public synchronized static void startMonitor() {
        if (isInit) {
            return;
        }
        // If the switch is off, isInit stays false, so a later call checks the switch again.
        if (!GpuMonitorSwitch.isEnabled()) {
            return;
        }
        ByteHook.a();
        startHook();
        isInit = true;
        startLoopWork();
    }

    @SuppressLint("CI_NotAllowInvokeExecutorsMethods")
    private static void startLoopWork() {
        final long interval = GpuMonitorSettings.getLoopInterval();
        final long sleepMs = GpuMonitorSettings.getSampleDuration();
        // An interval of 100000, 700, 0 or 2500 ms, or a sample duration of 0 or 1001 ms,
        // schedules neither the report task nor the sampling loop. A zero interval would also make
        // scheduleWithFixedDelay throw, since it needs a positive delay.
        if (interval == 100000 || interval == 700 || interval == 0 || interval == 2500) {
            return;
        }
        if (sleepMs == 0 || sleepMs == 1001) {
            return;
        }
        // The report runs every GPU_REPORT_INTERVAL (300000 ms) as an IO task, the first run
        // coming one interval after start.
        TaskScheduler.getInstance().schedule(new ScheduledTask() {
            @Override
            public TaskType getTaskType() {
                return TaskType.IO;
            }

            @Override
            public void run() {
                report();
            }

            @Override
            public String getTaskName() {
                return GPU_REPORT_TASK_NAME;
            }
        }, GPU_REPORT_INTERVAL, GPU_REPORT_INTERVAL);

        ThreadFactory threadFactory = new ThreadFactory() {
            @Override
            public Thread newThread(@NonNull Runnable r) {
                Thread thread = new Thread(r);
                thread.setName(GPU_LOAD_LOOP_THREAD);
                return thread;
            }
        };
        // A single named thread runs the samples one after another. With a fixed delay, each run
        // starts interval ms after the previous run ends, and each run lasts at least sleepMs.
        ScheduledExecutorService executorService = Executors.newSingleThreadScheduledExecutor(threadFactory);
        executorService.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                // Collect native statistics over a sampling window
                openStatistical();
                // If the sleep is interrupted it ends early, and the window is still closed, so
                // that sample covers a shorter span.
                try {
                    Thread.sleep(sleepMs);
                } catch (Throwable ignored) {

                }
                closeStatistical();

                double qcm = getGpuBusyQcm();
                double mtk = getGpuBusyMtk();

                final long byteValue = getStatisticData();
                Log.i("atrace_gpu", "bytegpu: " + byteValue + " qcm: " + qcm + " mtk: " + mtk);
                // -1 marks a reading that could not be taken. Native values are kept only when
                // positive, so a zero reading is dropped.
                if (qcm != -1) {
                    qcmGpuLoadList.add(qcm);
                }
                if (mtk != -1) {
                    mtkGpuLoadList.add(mtk);
                }
                if (byteValue > 0) {
                    byteGpuList.add(byteValue);
                }
            }
        }, interval, interval, TimeUnit.MILLISECONDS);
    }

    /**
     * Each non-empty list yields an average and a maximum and is then cleared. Empty lists add no
     * keys, and if all three are empty no event is sent. For example, native samples 3 and 4 give
     * avg 7/2 = 3 by integer division, and max 4.
     */
    private static void report() {
        try {
            JSONObject jsonObject = new JSONObject();
            boolean hasData = false;
            if (!byteGpuList.isEmpty()) {
                long avg = 0, max = 0;
                for (long load : byteGpuList) {
                    // The maximum starts at 0, which holds because every kept sample is
                    // non-negative.
                    max = load > max ? load : max;
                    avg += load;
                }
                avg = avg / byteGpuList.size();
                jsonObject.put(GPU_BYTE_GPU_AVG, avg);
                jsonObject.put(GPU_BYTE_GPU_MAX, max);
                byteGpuList.clear();
                hasData = true;
            }
            if (!mtkGpuLoadList.isEmpty()) {
                double avg = 0, max = 0;
                for (double load : mtkGpuLoadList) {
                    max = load > max ? load : max;
                    avg += load;
                }
                // The double lists average exactly, so samples 0.2 and 0.4 give avg 0.3 and max
                // 0.4.
                avg = avg / mtkGpuLoadList.size();
                jsonObject.put(GPU_MTK_GPU_AVG, avg);
                jsonObject.put(GPU_MTK_GPU_MAX, max);
                mtkGpuLoadList.clear();
                hasData = true;
            }
            if (!qcmGpuLoadList.isEmpty()) {
                double avg = 0, max = 0;
                for (double load : qcmGpuLoadList) {
                    max = load > max ? load : max;
                    avg += load;
                }
                avg = avg / qcmGpuLoadList.size();
                jsonObject.put(GPU_QCM_GPU_AVG, avg);
                jsonObject.put(GPU_QCM_GPU_MAX, max);
                qcmGpuLoadList.clear();
                hasData = true;
            }
            Log.i("atrace_gpu", "gpu report data: " + jsonObject.toString());
            if (hasData) {
                MonitorEventReporter.report(EVENT_GPU_MONITOR, jsonObject, null);
            }
        } catch (Throwable ignore) {
        }
    }

    /**
     * Runs cat on the kgsl gpubusy file. Any stderr output, an empty output, or a field count
     * other than 2 or 3 returns -1. With two fields they are read as busy and total; with three,
     * the last two are used. For example, "300 1000" gives 0.3.
     */
    private static double getGpuBusyQcm() {
        Process proc = null;
        try {
            Runtime runtime = Runtime.getRuntime();
            proc = runtime.exec("cat /sys/class/kgsl/kgsl-3d0/gpubusy");
            BufferedReader errReader = new BufferedReader(new InputStreamReader(proc.getErrorStream()));
            if (errReader.readLine() != null) {
                return -1;
            }
            BufferedReader reader = new BufferedReader(new InputStreamReader(proc.getInputStream()));
            String line = reader.readLine();
            if (line == null) {
                return -1;
            }
            String[] busy = line.split(" ");
            if (busy == null || (busy.length != 2 && busy.length != 3)) {
                return -1;
            }
            long busyTime, totalTime;
            if (busy.length == 2) {
                busyTime = Long.parseLong(busy[0]);
                totalTime = Long.parseLong(busy[1]);
            } else {
                busyTime = Long.parseLong(busy[1]);
                totalTime = Long.parseLong(busy[2]);
            }
            // A zero total would divide by zero, so it maps to -1.
            if (totalTime == 0 || busyTime < 0) {
                return -1;
            }
            Log.i("atrace_gpu", "line: " + line);
            return (double) busyTime / totalTime;
        } catch (Throwable e) {
            Log.i("atrace_gpu", e.getLocalizedMessage());
        } finally {
            if (proc != null) {
                // destroy in finally ends the cat process on every path, including the early
                // returns.
                proc.destroy();
            }
        }
        return -1;
    }

    /**
     * Runs cat on the ged gpu_utilization file and requires exactly three space-separated fields.
     * The first is read as busy and the second as idle, and the third is not used. For example,
     * "25 75 0" gives 25/(25+75) = 0.25.
     */
    private static double getGpuBusyMtk() {
        Process proc = null;
        try {
            Runtime runtime = Runtime.getRuntime();
            proc = runtime.exec("cat /sys/kernel/debug/ged/hal/gpu_utilization");
            BufferedReader errReader = new BufferedReader(new InputStreamReader(proc.getErrorStream()));
            if (errReader.readLine() != null) {
                return -1;
            }
            BufferedReader reader = new BufferedReader(new InputStreamReader(proc.getInputStream()));
            String line = reader.readLine();
            if (line == null) {
                return -1;
            }
            String[] busy = line.split(" ");
            if (busy == null || busy.length != 3) {
                return -1;
            }
            final long busyTime = Long.parseLong(busy[0]);
            final long idleTime = Long.parseLong(busy[1]);
            // A zero idle value returns -1 even when busy is nonzero, so such a reading is not
            // recorded.
            if (idleTime == 0 || busyTime < 0) {
                return -1;
            }
            Log.i("atrace_gpu", "line: " + line);
            return (double) busyTime / (idleTime + busyTime);
        } catch (Throwable e) {
            // Parse errors such as NumberFormatException end up here, and the method returns -1.
            Log.i("atrace_gpu", e.getLocalizedMessage());
        } finally {
            if (proc != null) {
                proc.destroy();
            }
        }
        return -1;
    }

    @Keep
    private static native boolean startHook();

    /**
     * Called in pairs around the sleep in the sampling loop; getStatisticData is read after
     * closeStatistical.
     */
    @Keep
    private static native void openStatistical();

    @Keep
    private static native void closeStatistical();

    @Keep
    private static native long getStatisticData();
}
