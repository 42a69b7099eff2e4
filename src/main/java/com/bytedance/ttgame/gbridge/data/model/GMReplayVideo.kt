/*
 * Replay video record; only duration and videoName may be reassigned after construction.
 */
package com.bytedance.ttgame.gbridge.data.model

/**
 * Except localPath, the fields from editType onward are non-null and must always be supplied.
 */
data class GMReplayVideo(
    val gAid: String?,
    val shareId: String?,
    val vid: String?,
    val playUrl: String?,
    val videoType: Int?,
    val coverUrl: String?,
    val reward: Long?,
    val isShared: Boolean?,
    val createTime: Long?,
    val roundId: String?,
    val editType: Int,
    val editMode: Int,
    val status: Int,
    val storageState: Int,
    val localPath: String?,
    val size: Long,
    var duration: Long,
    var videoName: String,
)
