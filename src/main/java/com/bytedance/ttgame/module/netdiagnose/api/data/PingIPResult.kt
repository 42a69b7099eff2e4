package com.bytedance.ttgame.module.netdiagnose.api.data

/** A ping's outcome: the share of requests lost (0 to 1) and the answers' delays in ms. */
class PingIPResult(val packetLoss: Float, val minDelay: Float, val maxDelay: Float, val avgDelay: Float, val stddev: Float)
