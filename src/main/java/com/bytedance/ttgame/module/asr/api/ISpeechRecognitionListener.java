/*
 * Callbacks of a speech recognition session, grouped by phase: engine init, engine start and stop,
 * the results of the record, stop and cancel calls, then the output (partial text, volume level,
 * translation) and the final ASRResult. Failures carry an int code and a message.
 */
package com.bytedance.ttgame.module.asr.api;

/**
 * Engine, recording and recognition events of the speech recognition service.
 */
public interface ISpeechRecognitionListener {

    void initSuccess(String msg);

    void initFiled(int code, String msg);

    void engineStart(String msg);

    void engineStop(String msg);

    void engineError(int code, String msg);

    void startRecordSuccess();

    void startRecordFailed(int code, String msg);

    void stopRecordSuccess();

    void stopRecordFailed(int code, String msg);

    void cancelRecordSuccess();

    void cancelRecordFailed(int code, String msg);

    void partialResult(String partialResult, String message);

    void volumeLevel(double level);

    void translateResult(String result);

    void finalResultSuccess(ASRResult result);

    /**
     * Receives the ASRResult together with an error code and message.
     */
    void finalResultFailed(ASRResult result, int errorCode, String errorMsg);
}
