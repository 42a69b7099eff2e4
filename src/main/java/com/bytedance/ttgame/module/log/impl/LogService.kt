/*
 * Writes through LogManager after a one-time lazy init guarded by an atomic flag, maps each level
 * to a priority and uses the level's name as the tag.
 */
package com.bytedance.ttgame.module.log.impl

import com.bytedance.ttgame.framework.module.spi.ModuleManager
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.main.internal.log.LogManager
import com.bytedance.ttgame.main.module.log.api.ILogService
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The game's log lines go to the SDK's file log, under the game's level as their tag: Error,
 * Exception and Assert as errors, ProcessInfo as info, Warn as warnings. The file log is set up on
 * the first line (the SDK's init sets it up only in the China build). Returns LogManager's status,
 * 0 when written.
 */
class LogService : ILogService {

    private val fileLogReady = AtomicBoolean(false)

    override fun log(level: ILogService.LogLevel, content: String): Int {
        // compareAndSet lets exactly one caller run init, even when several threads log their
        // first line at the same moment.
        if (fileLogReady.compareAndSet(false, true)) {
            // The !! throws a NullPointerException if getService returns null.
            LogManager.init(ModuleManager.getService(IMainInternalService::class.java)!!.appContext)
        }
        val priority = when (level) {
            ILogService.LogLevel.Warn -> IMainInternalService.LogLevel.WARN
            ILogService.LogLevel.ProcessInfo -> IMainInternalService.LogLevel.INFO
            else -> IMainInternalService.LogLevel.ERROR
        }
        // level.name is the enum constant's name, so a line at Exception is written at ERROR
        // priority with the tag Exception.
        return LogManager.log(priority, level.name, content)
    }
}
