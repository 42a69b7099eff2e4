/*
 * Runs on LogManager's upload worker. It first asks LogFileUploader to upload the alog directory,
 * and after that call returns it deletes every ".hot" file in the directory.
 */
package com.bytedance.ttgame.main.internal.log

import sdk.wrapper_commonmonitor.LogFileUploader
import java.io.File

internal object HotLogCleaner: Runnable {
    override fun run() {
        // The window runs from 0 to one minute past now, in seconds. For example, a clock of 5000
        // ms gives an end of 5 + 60 = 65.
        LogFileUploader.upload(
            LogManager.alogConfig!!.getLogDir(),
            0,
            System.currentTimeMillis() / 1000 + 60,
            "gm_dev_log",
            CleanupCallback,
            null
        )

        // listFiles returns null if the directory is missing, and the safe calls then skip
        // deletion.
        val cacheDir = File(LogManager.alogConfig!!.getLogDir()).listFiles()

        // 删除当前目录下的缓存日志文件
        val files = cacheDir?.filter {
            it.name.endsWith(".hot")
        }
        files?.forEach {
            it.delete()
        }

    }
}
