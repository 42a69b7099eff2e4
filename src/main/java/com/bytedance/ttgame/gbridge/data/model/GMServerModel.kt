package com.bytedance.ttgame.gbridge.data.model

/**
 * A server as sent to and read from the game.
 */
data class GMServerModel(
    val serverId: Int?,
    val serverName: String?,
    val serverType: Int?,
    val serverEntry: String?,
    val opStatus: Int?,
    val realServerId: Int?,
    val merged: Boolean?,
    val onlineLoad: Int?,
    val extraInfo: String?,
    val tags: List<GMServerTagModel>?,
    val openTimestamp: Int?,
    val extraKV: Map<String, String>?,
    val pingAddr: String?,
    val time: Long?,
)
