/*
 * Sends scheduler error events to two monitoring services without blocking the caller. reportError
 * packs the error type, a fixed module name, the message and the pool type into a JSONObject, then
 * hands the logging to the THREAD_POOL_EXECUTOR of the AsyncTask class imported here. This lets
 * the rejection handler report while its pool is saturated.
 */
package sdk.main;

import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.main.internal.monitor.MonitorManager;
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService;
import com.ttnet.org.chromium.base.task.AsyncTask;

import org.json.JSONObject;

import timber.log.Timber;

class SchedulerErrorReporter {

    static final int ERROR_TYPE_OTHER = 0;
    /**
     * The rejection handler in AdaptiveThreadPool reports with this type.
     */
    static final int ERROR_TYPE_REJECTED = 1;

    private static final String ERROR_EVENT = "gsdk_scheduler_error";

    public SchedulerErrorReporter() {
    }

    void reportError(final int type, final String message, final int pool) {
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                JSONObject param = new JSONObject();
                try {
                    param.put("type", type);
                    param.put("module", "scheduler");
                    param.put("message", message);
                    param.put("pool", pool);

                    // Both monitors share one try block. If the first call throws, the second is
                    // skipped and the error is only logged.
                    ModuleManager.INSTANCE.getService(ISdkMonitorLogService.class).monitorCommonLog(ERROR_EVENT, param);
                    MonitorManager.INSTANCE.monitorCommonLog(ERROR_EVENT, param);
                } catch (Throwable e) {
                    Timber.tag("GScheduler").e("commit error, ", e.getMessage());
                }
            }
        });
    }
}
