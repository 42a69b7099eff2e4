/*
 * Speech recognition and voice playback through the module manager. init takes an ASRInitConfig,
 * recording is started and then stopped or cancelled, and unInit ends the session.
 */
package com.bytedance.ttgame.module.asr.api;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;

import java.util.List;

/**
 * Speech recognition service: init first; results and errors arrive on the config's listeners.
 */
public interface ISpeechRecognitionService extends IModuleApi {

    void init(ASRInitConfig config);

    void startRecord();

    void stopRecord();

    void cancelRecord();

    void unInit();

    /**
     * Plays the voices named by the given list of ids; stopVoice halts playback.
     */
    void playVoice(List<String> voiceIds);

    void stopVoice();
}
