/*
 * Callbacks for playing a voice message: the downloaded file, then start and completion by voice
 * id; errors carry only a code and a message.
 */
package com.bytedance.ttgame.module.asr.api.voice;

import java.io.File;

/**
 * Playback events for voice messages.
 */
public interface IPlayVoiceListener {

    void onDownLoadSuccess(String voiceId, File file);

    void onStart(String voiceId);

    void onError(int errorCode, String errorMsg);

    void onComplete(String voiceId);
}
