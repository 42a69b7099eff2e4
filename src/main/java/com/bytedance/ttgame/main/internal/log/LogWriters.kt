/*
 * Four singleton function objects of type (String, String) -> Unit. Each one calls
 * StatisticsReporter.write with its own fixed android.util.Log priority, passing the tag and
 * content through, so a caller can pick one per level and invoke it like a lambda.
 */
package com.bytedance.ttgame.main.internal.log

import android.util.Log
import sdk.wrapper_alog.StatisticsReporter

// The writers LogManager.log picks by level: each appends the line to the alog files.

internal object DebugLogWriter : (String, String) -> Unit {
    override fun invoke(tag: String, content: String) = StatisticsReporter.write(Log.DEBUG, tag, content)
}

internal object InfoLogWriter : (String, String) -> Unit {
    override fun invoke(tag: String, content: String) = StatisticsReporter.write(Log.INFO, tag, content)
}

internal object WarnLogWriter : (String, String) -> Unit {
    override fun invoke(tag: String, content: String) = StatisticsReporter.write(Log.WARN, tag, content)
}

internal object ErrorLogWriter : (String, String) -> Unit {
    override fun invoke(tag: String, content: String) = StatisticsReporter.write(Log.ERROR, tag, content)
}
