/*
 * Receives float progress and the final OnlineVideos for the round given to showOnVideoList.
 */
package com.bytedance.ttgame.module.screenrecord.api;

/**
 * Receives the progress and result of putting a round's videos on the online video list.
 */
public interface ShowOnVideoListCallback {
    void onProgress(float progress);

    void onResult(OnlineVideos onlineVideos);
}
