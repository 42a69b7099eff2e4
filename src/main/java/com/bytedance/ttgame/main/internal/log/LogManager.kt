/*
 * Sets up alog reporting once per process, routes leveled log lines to per-level writers and
 * schedules uploads. init must run first, because log and upload refuse to work until
 * StatisticsReporter.init has succeeded. On the CN flavor, init also hooks ReleaseTree to
 * ReleaseLogForwarder and registers a CloudLogProvider.
 */
package com.bytedance.ttgame.main.internal.log

import android.app.Application
import android.content.Context
import com.bytedance.ttgame.framework.module.util.isCnFlavor
import com.bytedance.ttgame.main.internal.IMainInternalService
import java.util.concurrent.ExecutorService
import sdk.wrapper_alog.StatisticsReporter
import sdk.wrapper_alog.AlogConfig
import sdk.wrapper_commonmonitor.UploadContext
import sdk.main.ExecutorManager
import sdk.main.LogCollectRegistry

object LogManager {
    private const val TAG = "LogManager"

    /**
     * Stays false if StatisticsReporter.init fails, so the next init call retries with a freshly
     * built config.
     */
    private var initSucccess = false
    internal var alogConfig: AlogConfig? = null
    var application: Application? = null

    private val uploadWorker: ExecutorService = ExecutorManager.getInstance().getExecutor(1)

    fun init(context: Context) {
        application = context.applicationContext as Application

        if (!initSucccess) {
            alogConfig = AlogConfig.Builder(application!!)
                .setMaxSize(4194304)
                .setDebugMode(true)
                .build()

            initSucccess = StatisticsReporter.init(alogConfig!!)
        }

        // Runs on every init call, not only the first, so repeated calls install a new forwarder
        // and call register again each time.
        if (isCnFlavor()) {
            ReleaseTree.setALogContext(ReleaseLogForwarder())
            configCloudCollect()
        }

        StatisticsReporter.setDebug(false)
    }

    /**
     * Returns 1 before a successful init, 2 if the writer for the level is null, and 0 after
     * writing. Each successful write is followed by a flush.
     */
    fun log(level: IMainInternalService.LogLevel, tag: String, content: String): Int {
        if (!initSucccess) {
            return 1
        }
        val logWriter = when(level) {
            IMainInternalService.LogLevel.DEBUG -> DebugLogWriter
            IMainInternalService.LogLevel.INFO -> InfoLogWriter
            IMainInternalService.LogLevel.WARN -> WarnLogWriter
            IMainInternalService.LogLevel.ERROR -> ErrorLogWriter
        }
        if (logWriter == null) {
            return 2
        }
        logWriter.invoke(tag, content)
        StatisticsReporter.flush();
        return 0
    }

    fun upload(): Boolean {
        if (!initSucccess) {
            return false
        }
        if (alogConfig == null) {
            return false
        }

        if (UploadContext.getCurrent() == null) {
            return false
        }

        // Returns true once the job is queued, not when the upload finishes.
        uploadWorker.execute(HotLogCleaner)
        return true
    }

    private fun configCloudCollect() {
        LogCollectRegistry.register(CloudLogProvider())
    }

}
