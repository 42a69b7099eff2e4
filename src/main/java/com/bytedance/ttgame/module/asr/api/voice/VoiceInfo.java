/*
 * Serializable pair of a recording duration in milliseconds and a voice id. The duration is fixed
 * at construction, while setVoiceId can replace the id.
 */
package com.bytedance.ttgame.module.asr.api.voice;

import java.io.Serializable;

public class VoiceInfo implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized instances readable while the field layout stays
     * compatible.
     */
    private static final long serialVersionUID = 8001351174740948712L;
    private long durationMs;
    private String voiceId;

    public VoiceInfo(long durationMs, String voiceId) {
        this.durationMs = durationMs;
        this.voiceId = voiceId;
    }


    public long getDurationMs() {
        return durationMs;
    }

    public String getVoiceId() {
        return voiceId;
    }

    public void setVoiceId(String voiceId) {
        this.voiceId = voiceId;
    }

}
