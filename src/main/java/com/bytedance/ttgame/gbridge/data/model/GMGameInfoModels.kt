/*
 * Maps the gameinfo API's zone, server, tag and role objects to the bridge's GM data classes, and
 * converts single servers in both directions. transformServerZone calls transformServerInfo for
 * each zone, and that calls transformServerTag for each server, so one call converts the whole
 * tree. A null input list always yields an empty list. Only the GMServerModel-to-ServerInfo
 * direction fills null fields with defaults.
 */
package com.bytedance.ttgame.gbridge.data.model

import com.bytedance.ttgame.module.gameinfo.api.Role
import com.bytedance.ttgame.module.gameinfo.api.ServerInfo
import com.bytedance.ttgame.module.gameinfo.api.ServerTag
import com.bytedance.ttgame.module.gameinfo.api.ServerZone

/**
 * Field names differ between the two sides: ServerZone.name becomes zoneName, and the nested
 * serverList is converted rather than copied.
 */
fun transformServerZone(zoneList: List<ServerZone>?): List<GMZoneModel> {
    return zoneList?.map {
        GMZoneModel(
            zoneName = it.name,
            zoneId = it.zoneId,
            channelId = it.channelId,
            extraInfo = it.extraInfo,
            extraKV = it.extraKV,
            serverList = transformServerInfo(it.serverList)
        )
    } ?: emptyList()
}

/**
 * serverId is a String upstream but an Int here: "12" becomes 12, while "abc" or "" becomes 0, so
 * every non-numeric id ends up as 0. openTimestamp is narrowed from Long with toInt.
 */
fun transformServerInfo(servers: List<ServerInfo>?): List<GMServerModel> {
    return servers?.map {
        GMServerModel(
            serverId = it.serverId.toIntOrNull() ?: 0,
            serverName = it.serverName,
            serverType = it.serverType,
            serverEntry = it.entry,
            opStatus = it.opStatus,
            realServerId = it.realServerId,
            merged = it.isMerged,
            onlineLoad = it.onlineLoad,
            extraInfo = it.extraInfo,
            tags = transformServerTag(it.tags),
            openTimestamp = it.openTimestamp.toInt(),
            extraKV = it.extraKV,
            pingAddr = it.pingAddr,
            time = it.time
        )
    } ?: emptyList()
}

fun transformServerTag(tag: List<ServerTag>?): List<GMServerTagModel> {
    return tag?.map {
        GMServerTagModel(
            tagName = it.name,
            tagValue = it.value,
        )
    } ?: emptyList()
}

fun transformRole(roleList: List<Role>?): List<GMRoleModel> {
    return roleList?.map {
        GMRoleModel(
            roleId = it.roleId,
            roleName = it.name,
            roleLevel = it.level,
            realServerId = it.realServerId,
            serverName = it.serverName,
            loginTime = it.loginTime,
            avatarUrl = it.avatarUrl,
            job = it.job,
            extra = it.extra,
        )
    } ?: emptyList()
}

/**
 * Each nullable GM field gets a default: empty string, 0, false or an empty map. ipList, cdn and
 * urls are always empty, so a ServerInfo converted to GM and back loses them. A serverId of 0
 * becomes "0".
 */
fun GMServerModel.transform(): ServerInfo = ServerInfo(
    serverId = serverId.toString(),
    serverName = serverName ?: "",
    serverType = serverType ?: 0,
    entry = serverEntry ?: "",
    pingAddr = pingAddr ?: "",
    ipList = emptyList(),
    opStatus = opStatus ?: 0,
    realServerId = realServerId ?: 0,
    isMerged = merged ?: false,
    onlineLoad = onlineLoad ?: 0,
    extraInfo = extraInfo ?: "",
    cdn = emptyList(),
    urls = emptyList(),
    tags = tags?.map {
        // ServerTag is built positionally, with the value first and the name second; a null
        // tagValue becomes 0.
        ServerTag(it.tagValue ?: 0, it.tagName ?: "")
    } ?: emptyList(),
    openTimestamp = openTimestamp?.toLong() ?: 0,
    extraKV = extraKV?: emptyMap(),
    time = time ?: 0,
)

/**
 * Single-object form of transformServerInfo's mapping, with tags converted inline rather than
 * through transformServerTag.
 */
fun ServerInfo.transform(): GMServerModel = GMServerModel(
    serverId = serverId.toIntOrNull() ?: 0,
    serverName = serverName,
    serverType = serverType,
    serverEntry = entry,
    opStatus = opStatus,
    realServerId = realServerId,
    merged = isMerged,
    onlineLoad = onlineLoad,
    extraInfo = extraInfo,
    tags = tags.map { GMServerTagModel(it.name, it.value) },
    openTimestamp = openTimestamp.toInt(),
    extraKV = extraKV,
    pingAddr = pingAddr,
    time = time
)
