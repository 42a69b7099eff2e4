package com.bytedance.ttgame.module.asr.api.voice;

/**
 * Listener for IVoiceMessageService.uploadAudioFile.
 */
public interface IUploadVoiceListener {
}
