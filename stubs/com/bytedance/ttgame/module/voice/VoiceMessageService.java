// Stand-in for the maker's voice message module (microphone, player and voice server are not part of this
// project), over VoiceClips: recordings are WAV files of what the player said, uploaded to the server stand-in,
// which names them. The recorder tells the time left each second of the device clock in the last TICKS_MS of a
// recording, and ends it at MAX_RECORD_MS, uploading it.
package com.bytedance.ttgame.module.voice;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.module.asr.api.voice.IRecordVoiceListener;
import com.bytedance.ttgame.module.asr.api.voice.IUploadVoiceListener;
import com.bytedance.ttgame.module.asr.api.voice.IVoiceMessageService;
import com.bytedance.ttgame.module.asr.api.voice.VoiceInfo;
import com.bytedance.ttgame.module.asr.api.voice.VoiceMessageConfig;
import com.bytedance.ttgame.module.asr.api.voice.common.VoiceErrorConstants;

import java.io.File;
import java.util.Collections;
import java.util.List;

public class VoiceMessageService implements IVoiceMessageService {
    /** The longest recording, and how long before its end the time left is told. */
    public static final long MAX_RECORD_MS = 60_000, TICKS_MS = 10_000;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Runnable tick = this::tick;
    private VoiceMessageConfig config;
    private VoiceClips clips;
    private long recordEnd;

    /** Voices are kept in the config's store path, else in the cache's voice folder. */
    @Override
    public void initWithConfig(Activity activity, VoiceMessageConfig config) {
        release();
        this.config = config;
        String path = config.getVoiceStorePath();
        clips = new VoiceClips(TextUtils.isEmpty(path)
                ? new File(ModuleManager.INSTANCE.getAppContext().getCacheDir(), "voice") : new File(path));
    }

    /** Before init there is no listener to tell, so the calls below do nothing then. */
    @Override
    public void beginRecord() {
        if (clips == null) {
            return;
        }
        clips.stop();
        clips.startRecord();
        recordEnd = SystemClock.elapsedRealtime() + MAX_RECORD_MS;
        config.getRecordVoiceListener().onStart();
        config.getRecordVoiceListener().onAudioVolume(0);
        main.removeCallbacks(tick);
        main.postDelayed(tick, MAX_RECORD_MS - TICKS_MS);
    }

    /** Each second near the end tells the time left; at the limit the recording ends and is uploaded. */
    private void tick() {
        long left = recordEnd - SystemClock.elapsedRealtime();
        if (left > 0) {
            config.getRecordVoiceListener().onTick(left);
            main.postDelayed(tick, Math.min(1000, left));
            return;
        }
        config.getRecordVoiceListener().onTickFinish();
        end(true);
    }

    @Override
    public void endRecordAndUpload() {
        end(true);
    }

    @Override
    public void endRecordWithoutUpload() {
        end(false);
    }

    /** Only a recording under way ends (the limit may have ended it already). */
    private void end(boolean upload) {
        if (clips == null || !clips.isRecording()) {
            return;
        }
        main.removeCallbacks(tick);
        IRecordVoiceListener listener = config.getRecordVoiceListener();
        File file = clips.stopRecord();
        if (file == null) {
            listener.onError(VoiceErrorConstants.ERROR_RECORD_TOO_SHORT, "recorded less than "
                    + VoiceClips.MIN_RECORD_MS + " ms");
            return;
        }
        long ms = VoiceClips.durationMs(file);
        listener.onComplete(ms);
        listener.onComplete(ms, file.getPath());
        if (upload) {
            clips.upload(file, answer -> {
                if (answer.optInt("code", -1) == 0) {
                    listener.onUploadSuccess(new VoiceInfo(ms, answer.optJSONObject("data").optString("voice_id")));
                } else {
                    listener.onError(VoiceErrorConstants.ERROR_UPLOAD_FAIL, answer.optString("message"));
                }
            });
        }
    }

    @Override
    public void cancelRecord() {
        main.removeCallbacks(tick);
        if (clips != null) {
            clips.cancelRecord();
        }
    }

    /** The listener has nothing to be told; the voice is kept on the server. */
    @Override
    public void uploadAudioFile(String path, IUploadVoiceListener listener) {
        if (clips != null) {
            clips.upload(new File(path), answer -> { });
        }
    }

    @Override
    public void fetchVoiceLocalPathByVid(String vid) {
        if (clips == null) {
            return;
        }
        clips.fetch(vid, (file, error) -> config.getFetchVoiceListener().onAudioFinishFetchVid(vid,
                file == null ? null : file.getPath(),
                file == null ? String.valueOf(VoiceErrorConstants.ERROR_DOWNLOAD_FAIL) : null, error));
    }

    @Override
    public void play(String voiceId) {
        play(Collections.singletonList(voiceId));
    }

    @Override
    public void play(List<String> voiceIds) {
        if (clips != null) {
            clips.play(voiceIds, config.getPlayVoiceListener());
        }
    }

    @Override
    public void stop() {
        if (clips != null) {
            clips.stop();
        }
    }

    @Override
    public void release() {
        stop();
        cancelRecord();
        clips = null;
        config = null;
    }
}
