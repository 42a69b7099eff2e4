package com.bytedance.ttgame.module.voice.api;

import androidx.annotation.NonNull;

import com.bytedance.ttgame.base.GSDKError;

/**
 * 拉取语音消息监听接口
 */
public interface IFetchVoiceListener {

    /**
     * 根据vid拉取语音文件后的文件下载路径回调
     *
     * @param voiceVid  语音文件id
     * @param localPath 语音文件下载地址
     * @param error     错误信息
     */
    default void onAudioFinishFetchVid(@NonNull String voiceVid, String localPath, GSDKError error) {

    }
}
