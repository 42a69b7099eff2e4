/*
 * Converts screen-record VideoInfo entries into GMReplayVideo records, one per entry, in the same
 * order.
 */
@file:JvmName("GMReplayVideoKt")

package com.bytedance.ttgame.gbridge.data.model

import com.bytedance.ttgame.module.screenrecord.api.VideoInfo

fun transformVideoList(videoList: List<VideoInfo>): List<GMReplayVideo> {
    return videoList.map {
        // Arguments are positional, so adding or reordering a GMReplayVideo field means updating
        // this list to match.
        val video = GMReplayVideo(
            it.getaID(),
            it.shareId,
            it.getvID(),
            it.playUrl,
            it.videoType,
            it.coverUrl,
            it.reward,
            it.isShared,
            it.createTime,
            it.roundId,
            it.editType,
            it.editMode,
            it.status,
            it.storageState,
            it.localPath,
            it.size,
            it.duration,
            it.videoName,
        )
        video
    }
}
