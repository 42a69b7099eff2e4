package com.bytedance.ttgame.gbridge.data.model

/**
 * A server zone as sent to the game.
 */
data class GMZoneModel(
    val zoneName: String?,
    val zoneId: Int?,
    val channelId: String?,
    val extraInfo: String?,
    val extraKV: Map<String, String>?,
    val serverList: List<GMServerModel>?,
)
