/*
 * Supplies alog file paths to the cloud log collection that LogManager registers it with. collect
 * refreshes the cached list, and getResult judges success from whatever list the last collect call
 * left behind.
 */
package com.bytedance.ttgame.main.internal.log

import sdk.wrapper_alog.StatisticsReporter
import org.json.JSONObject
import sdk.main.ConsumerResult
import sdk.main.LogCollector

class CloudLogProvider : LogCollector{
    /**
     * Shared between collect and getResult, so getResult reflects only the most recent successful
     * query.
     */
    private var alogFiles: List<String>? = null
    override fun collect(startTime: Long, endTime: Long, params: JSONObject): List<String>? {
        // An empty or reversed range skips the flush and the query, so the list from an earlier
        // call, or null, is returned unchanged.
        if (startTime < endTime) {
            StatisticsReporter.flush()
            try {
                Thread.sleep(1000)
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }
            alogFiles = StatisticsReporter.getLogFiles(
                startTime,
                endTime,
            )
        }
        return alogFiles
    }

    override fun getResult(): ConsumerResult {
        // A null list and an empty list both count as failure.
        val result = alogFiles?.isNotEmpty() == true
        val msg =  if (result) "" else "alog file not get"
        return ConsumerResult.build(result, msg, null)
    }
}
