/*
 * Declares a module API that logs a string at one of five LogLevel values and returns an Int.
 */
package com.bytedance.ttgame.main.module.log.api

import com.bytedance.ttgame.framework.module.spi.IModuleApi

interface ILogService : IModuleApi {
    enum class LogLevel {
        Warn,
        Error,
        Exception,
        Assert,
        ProcessInfo
    }
    fun log(level: LogLevel, content: String): Int
}
