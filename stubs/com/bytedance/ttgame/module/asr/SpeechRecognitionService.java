// Stand-in for the maker's speech recognition module (microphone, recognizer engine and its server are not part
// of this project), over VoiceClips: a recording is sent to the server stand-in, whose recognized text (what the
// player said into it, empty for silence) the final result carries.
package com.bytedance.ttgame.module.asr;

import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.module.asr.api.ASRInitConfig;
import com.bytedance.ttgame.module.asr.api.ASRResult;
import com.bytedance.ttgame.module.asr.api.ISpeechRecognitionListener;
import com.bytedance.ttgame.module.asr.api.ISpeechRecognitionService;
import com.bytedance.ttgame.module.asr.api.voice.common.VoiceErrorConstants;
import com.bytedance.ttgame.module.voice.VoiceClips;

import java.io.File;
import java.util.List;

import org.json.JSONObject;

public class SpeechRecognitionService implements ISpeechRecognitionService {
    private ASRInitConfig config;
    private VoiceClips clips;

    @Override
    public void init(ASRInitConfig config) {
        unInit();
        this.config = config;
        clips = new VoiceClips(new File(ModuleManager.INSTANCE.getAppContext().getCacheDir(), "asr"));
        config.getInitListener().initSuccess("asr init success");
    }

    /** Before init there is no listener to tell, so the calls below do nothing then. */
    @Override
    public void startRecord() {
        if (config == null) {
            return;
        }
        ISpeechRecognitionListener listener = config.getInitListener();
        if (clips.isRecording()) {
            listener.startRecordFailed(VoiceErrorConstants.ERROR_RECORDING, "already recording");
            return;
        }
        clips.stop();
        clips.startRecord();
        listener.engineStart("asr engine start");
        listener.startRecordSuccess();
        listener.volumeLevel(0);
    }

    @Override
    public void stopRecord() {
        if (config == null) {
            return;
        }
        ISpeechRecognitionListener listener = config.getInitListener();
        File file = clips.stopRecord();
        if (file == null) {
            listener.stopRecordFailed(VoiceErrorConstants.ERROR_RECORD_TOO_SHORT,
                    "recorded less than " + VoiceClips.MIN_RECORD_MS + " ms");
            return;
        }
        long seconds = VoiceClips.durationMs(file) / 1000;
        listener.stopRecordSuccess();
        listener.engineStop("asr engine stop");
        clips.upload(file, answer -> {
            JSONObject data = answer.optJSONObject("data");
            if (answer.optInt("code", -1) == 0) {
                listener.finalResultSuccess(new ASRResult(data.optString("text"), data.optString("voice_id"), seconds,
                        answer.toString()));
            } else {
                listener.finalResultFailed(new ASRResult("", "", seconds, answer.toString()),
                        answer.optInt("code"), answer.optString("message"));
            }
        });
    }

    @Override
    public void cancelRecord() {
        if (config == null) {
            return;
        }
        if (clips.isRecording()) {
            clips.cancelRecord();
            config.getInitListener().engineStop("asr engine stop");
        }
        config.getInitListener().cancelRecordSuccess();
    }

    @Override
    public void unInit() {
        if (clips != null) {
            clips.stop();
            clips.cancelRecord();
        }
        clips = null;
        config = null;
    }

    @Override
    public void playVoice(List<String> voiceIds) {
        if (clips != null) {
            clips.play(voiceIds, config.getPlayVoiceListener());
        }
    }

    @Override
    public void stopVoice() {
        if (clips != null) {
            clips.stop();
        }
    }
}
