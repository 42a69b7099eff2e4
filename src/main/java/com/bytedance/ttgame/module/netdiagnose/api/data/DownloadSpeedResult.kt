package com.bytedance.ttgame.module.netdiagnose.api.data

/** A download speed test: whether the file came, in how many ms, and its size in bytes. */
class DownloadSpeedResult(val fileUrl: String?, val isDownloadSuccess: Boolean, val downloadTime: Long, val fileSize: Long)

