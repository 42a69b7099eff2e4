package com.bytedance.ttgame.module.asr.api.voice;

import androidx.annotation.NonNull;

import com.bytedance.ttgame.base.GSDKError;

/**
 * All callbacks are default no-ops, so implementers override only what they need.
 */
public interface IFetchVoiceListener {

    default void onAudioFinishFetchVid(@NonNull String vid, String audioLocalPath, GSDKError error) {

    }

    /**
     * Error as a code string and description, the form the bridge's listener overrides.
     */
    default void onAudioFinishFetchVid(@NonNull String vid, String audioLocalPath, String errorCode, String errorDescription) {

    }

}
