/*
 * Serves as the prepare callback that HotLogCleaner passes to LogFileUploader.upload. prepare
 * blocks its calling thread for one second, and an interrupted sleep is only logged, not rethrown.
 */
package com.bytedance.ttgame.main.internal.log

import sdk.wrapper_commonmonitor.NetworkErrorUtil
import sdk.wrapper_alog.StatisticsReporter
import timber.log.Timber

/**
 * Flushes pending alog data and waits a second.
 */
internal object CleanupCallback: NetworkErrorUtil {
    override fun prepare() {
        StatisticsReporter.flush()
        try {
            Thread.sleep(1000)
        } catch (e: Exception) {
            Timber.tag("LogManager").d(e.toString())
        }
    }
}
