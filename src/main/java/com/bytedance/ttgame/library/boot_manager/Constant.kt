/*
 * Holds the log tag used by BootTask's Log.e calls.
 */
package com.bytedance.ttgame.library.boot_manager

internal object Constant {

    const val TAG = "BootManager"
}
