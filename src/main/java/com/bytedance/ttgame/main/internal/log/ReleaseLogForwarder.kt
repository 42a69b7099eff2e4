/*
 * Adapts the LogSink callbacks to LogManager.log, one level per method, and LogManager.init
 * installs it into ReleaseTree on the CN flavor. The status code from log is discarded, so lines
 * sent before init succeeds are dropped silently.
 */
package com.bytedance.ttgame.main.internal.log

import com.bytedance.ttgame.main.internal.IMainInternalService
import sdk.main.LogSink

class ReleaseLogForwarder : LogSink {

    override fun warn(tag: String, content: String) {
        LogManager.log(IMainInternalService.LogLevel.WARN, tag, content)
    }

    override fun error(tag: String, content: String) {
        LogManager.log(IMainInternalService.LogLevel.ERROR, tag, content)
    }

    override fun debug(tar: String, content: String) {
        LogManager.log(IMainInternalService.LogLevel.DEBUG, tar, content)
    }

    override fun info(tar: String, content: String) {
        LogManager.log(IMainInternalService.LogLevel.INFO, tar, content)
    }
}
