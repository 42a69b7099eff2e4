/*
 * Reports scheduler errors, such as a rejected task, as JSON logs of type gsdk_scheduler_error.
 * Each report goes to both the SDK monitor log service and MonitorManager, off the caller's
 * thread.
 */
package com.bytedance.ttgame.core.scheduler;

import com.bytedance.ttgame.core.monitor.MonitorManager;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService;
import com.ttnet.org.chromium.base.task.AsyncTask;

import org.json.JSONObject;

import timber.log.Timber;

class SchedulerMonitor {

    /**
     * Values written to the log's type field; the reject handler sends TYPE_TASK_REJECT.
     */
    final static int TYPE_LONG_MAIN = 0;
    final static int TYPE_TASK_REJECT = 1;

    private final static String LOG_TYPE_SCHEDULER_ERROR = "gsdk_scheduler_error";

    public SchedulerMonitor() {
    }

    void commit(final int type, final String message, final int pool) {

        // Runs on the chromium base AsyncTask pool, so a caller such as the reject handler does
        // not wait for JSON building or logging.
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject logJson = new JSONObject();
                    logJson.put("type", type);
                    logJson.put("module", "scheduler");
                    logJson.put("message", message);
                    // pool carries the executor type number that create was given.
                    logJson.put("pool", pool);

                    ISdkMonitorLogService monitorLogService = ModuleManager.INSTANCE.getService(ISdkMonitorLogService.class);
                    monitorLogService.monitorCommonLog(LOG_TYPE_SCHEDULER_ERROR, logJson);
                    MonitorManager.INSTANCE.monitorCommonLog(LOG_TYPE_SCHEDULER_ERROR, logJson);
                } catch (Throwable throwable) {
                    Timber.tag("GScheduler").e("commit error, ", throwable.getMessage());
                }
            }
        });
    }
}
