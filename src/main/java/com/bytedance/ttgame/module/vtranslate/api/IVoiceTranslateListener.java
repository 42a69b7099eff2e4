/*
 * Answer to a voice translation: text on success, or an int code and a message on failure.
 */
package com.bytedance.ttgame.module.vtranslate.api;

/**
 * Result of IVoiceTranslateService.translate: the recognised text or an error.
 */
public interface IVoiceTranslateListener {

    void onSuccess(String msg);

    void onFail(int code, String msg);
}
