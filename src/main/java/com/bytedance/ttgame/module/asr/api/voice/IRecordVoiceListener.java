package com.bytedance.ttgame.module.asr.api.voice;

import com.bytedance.ttgame.base.GSDKError;


/**
 * Every method has an empty default, so a listener can override only the events it handles.
 */
public interface IRecordVoiceListener {

    /**
     * 此方法回调线程为主线程
     */
    default void onStart() {

    }

    /**
     *
     * @param remainingTimeInMilliseconds 录音剩余可用时长，单位毫秒
     */
    default void onTick(long remainingTimeInMilliseconds) {

    }

    /**
     * 回调时机：调用 beginRecord() 开启录音，达到最大录音时长则会回调此方法，同时主动结束录音
     */
    default void onTickFinish() {

    }

    /**
     * 此方法回调线程为主线程
     * 返回直接从 AudioRecord 中获取的音量值
     *
     * @param volume [0, 1.0]
     */
    default void onAudioVolume(double volume) {

    }


    /**
     * 此方法回调线程为主线程
     *
     * @param durationMs 时长，单位 毫秒
     */
    default void onComplete(long durationMs) {

    }

    /**
     * 此方法回调线程为主线程
     *
     * @param durationMs 时长，单位 毫秒
     * @param path       语音保存路径
     */
    default void onComplete(long durationMs, String path) {

    }

    /**
     * 此方法回调线程为主线程
     *
     * @param voiceId 语音的 id
     * @deprecated 请使用 {@link IRecordVoiceListener#onUploadSuccess(VoiceInfo)}
     */
    @Deprecated
    default void onUploadSuccess(String voiceId) {

    }

    /**
     * 此方法回调线程为主线程
     *
     * @param voiceInfo 语音信息
     */
    default void onUploadSuccess(VoiceInfo voiceInfo) {
        // Forwards to the deprecated single-id overload so listeners that only override the old
        // method still get the voice id; voiceInfo must not be null.
        onUploadSuccess(voiceInfo.getVoiceId());
    }

    /**
     * 此方法回调线程为主线程，有可能为 -4，录音时长小于最小录音时长限制
     *
     * @param error
     */
    default void onError(GSDKError error) {

    }

    /**
     * Error as a code and message, the form the bridge's listener overrides.
     */
    default void onError(int errorCode, String errorMsg) {

    }
}
