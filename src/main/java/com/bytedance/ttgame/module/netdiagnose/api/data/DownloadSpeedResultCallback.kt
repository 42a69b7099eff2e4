/*
 * Called once per speed test on the background executor, whether it succeeds or fails.
 */
package com.bytedance.ttgame.module.netdiagnose.api.data

/** Told when a download speed test ends. */
fun interface DownloadSpeedResultCallback {
    fun onFinish(result: DownloadSpeedResult)
}
