package com.bytedance.ttgame.module.gameinfo.api

/**
 * A game server: id, name, entry and ping address, status, tags and extra data.
 */
data class ServerInfo(
    val serverId: String,
    val serverName: String,
    val serverType: Int,
    val entry: String,
    val pingAddr: String,
    val ipList: List<String>,
    val opStatus: Int,
    val realServerId: Int,
    val isMerged: Boolean,
    val onlineLoad: Int,
    val extraInfo: String,
    val cdn: List<String>,
    val urls: List<String>,
    val tags: List<ServerTag>,
    val openTimestamp: Long,
    val extraKV: Map<String, String>,
    val time: Long,
)
