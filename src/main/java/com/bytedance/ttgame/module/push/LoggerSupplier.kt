/*
 * Supplies the push module's logger as a function object, so lazy can take it directly and build
 * the logger on first use.
 */
package com.bytedance.ttgame.module.push

import com.bytedance.ttgame.framework.module.spi.ModuleManager
import com.bytedance.ttgame.main.internal.sdkmonitor.IModuleLogger
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService

internal object LoggerSupplier : () -> IModuleLogger {
    override operator fun invoke(): IModuleLogger = createLogger()

    private fun createLogger(): IModuleLogger {
        // Throws if the monitor log service is not registered when the logger is first needed.
        val logService = ModuleManager.getService(ISdkMonitorLogService::class.java)!!
        return logService.newModuleLogger("gsdk_push_service")
    }
}
