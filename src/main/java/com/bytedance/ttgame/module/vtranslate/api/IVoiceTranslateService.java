/*
 * Declares a single operation, translate, that takes a voice id and a listener.
 */
package com.bytedance.ttgame.module.vtranslate.api;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;

/**
 * 语音翻译api接口
 */

public interface IVoiceTranslateService extends IModuleApi {
    void translate(String vid, IVoiceTranslateListener listener);
}
