/*
 * Immutable result of speech recognition: recognized text, voice id, a duration in seconds and the
 * raw payload, all set once by the constructor.
 */
package com.bytedance.ttgame.module.asr.api;

public class ASRResult {
    private String translateResult;
    private String voiceId;
    private long voiceTime;
    // 原始数据
    private String originalData;

    public ASRResult(String translateResult, String voiceId, long voiceTime, String originalData) {
        this.translateResult = translateResult;
        this.voiceId = voiceId;
        this.voiceTime = voiceTime;
        this.originalData = originalData;
    }

    /**
     * 识别结果
     */
    public String getTranslateResult() {
        return translateResult;
    }

    /**
     * 语音 id，在接口调用前已由接口返回
     */
    public String getVoiceId() {
        return voiceId;
    }

    /**
     * 返回给 GSDK 记录的时间信息，单位：秒
     */
    public long getVoiceTime() {
        return voiceTime;
    }

    /**
     * 返回给 GSDK 的原始数据(GSDK 没有做任何处理)
     */
    public String getOriginalData() {
        return originalData;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes but voiceTime is not, and a null field prints
        // as translateResult='null'. For example, text "hi", id "v1", time 3 and no raw data give
        // ASRResult{translateResult='hi', voiceId='v1', voiceTime=3, originalData='null'}.
        return "ASRResult{" +
                "translateResult='" + translateResult + '\'' +
                ", voiceId='" + voiceId + '\'' +
                ", voiceTime=" + voiceTime +
                ", originalData='" + originalData + '\'' +
                '}';
    }
}
