/*
 * Writes module manager messages to Logcat under one tag, filtered by a mutable threshold.
 */
package com.bytedance.ttgame.library.module_manager.internal

import android.util.Log

internal object Logger {

    private const val TAG = "ModuleManager"

    /**
     * A message is written when this level's value is at most the message's level. The default
     * lets only success, warning and error messages through, and NONE silences all of them.
     */
    var level = LEVEL.IMPORTANT

    fun logVerbose(msg: String) {
        if (level.value <= LEVEL.VERBOSE.value) {
            Log.v(TAG, msg)
        }
    }

    fun logInfo(msg: String) {
        if (level.value <= LEVEL.INFO.value) {
            Log.i(TAG, msg)
        }
    }

    fun logSuccess(msg: String) {
        if (level.value <= LEVEL.IMPORTANT.value) {
            Log.d(TAG, msg)
        }
    }

    fun logWarning(msg: String) {
        if (level.value <= LEVEL.IMPORTANT.value) {
            Log.w(TAG, msg)
        }
    }

    fun logError(msg: String) {
        if (level.value <= LEVEL.IMPORTANT.value) {
            Log.e(TAG, msg)
        }
    }

    enum class LEVEL(val value: Int) {
        VERBOSE(0), INFO(1), IMPORTANT(2), NONE(Int.MAX_VALUE)
    }

}
