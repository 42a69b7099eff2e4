// Part of the stand-ins for the maker's voice message and speech recognition modules (microphone, encoder, player
// and voice server are not part of this project): a recording is what the microphone heard for as long as it ran,
// kept as a WAV file whose samples hold the words the player said (their UTF-8 bytes, see speak), then silence;
// the voice server is the game's server stand-in; playing a clip lasts as long as the clip.
package com.bytedance.ttgame.module.voice;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.Body;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.POST;
import com.bytedance.retrofit2.http.Query;
import com.bytedance.retrofit2.mime.TypedByteArray;
import com.bytedance.retrofit2.mime.TypedInput;
import com.bytedance.retrofit2.mime.TypedOutput;
import com.bytedance.ttgame.module.ServerCalls;
import com.bytedance.ttgame.module.asr.api.voice.IPlayVoiceListener;
import com.bytedance.ttgame.module.asr.api.voice.common.VoiceErrorConstants;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

import org.json.JSONObject;

public class VoiceClips {
    /** The voice server's API. */
    public interface Api {
        @POST("/gsdk/voice/upload")
        Call<String> upload(@Body TypedOutput wav);

        @GET("/gsdk/voice/file")
        Call<TypedInput> download(@Query("voice_id") String voiceId);

        @GET("/gsdk/voice/translate")
        Call<String> translate(@Query("voice_id") String voiceId);
    }

    /** 16 kHz mono 16-bit PCM. */
    private static final int RATE = 16000, BYTES_PER_SECOND = RATE * 2, HEADER = 44;
    /** Shorter recordings are refused (ERROR_RECORD_TOO_SHORT). */
    public static final long MIN_RECORD_MS = 1000;

    /** The device has one microphone: the recording it feeds. */
    private static VoiceClips listening;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final File dir;
    private long recordStart = -1;
    /** What the player said into the recording under way. */
    private final StringBuilder heard = new StringBuilder();
    /** Each play() starts a session; callbacks of an earlier one are dropped. */
    private int session;
    private Runnable clipEnd;
    private String playing;
    private IPlayVoiceListener player;

    public VoiceClips(File dir) {
        this.dir = dir;
        dir.mkdirs();
    }

    public boolean isRecording() {
        return recordStart >= 0;
    }

    public void startRecord() {
        recordStart = SystemClock.elapsedRealtime();
        heard.setLength(0);
        listening = this;
    }

    /** The player says text into the microphone: the recording under way, if any, hears it. */
    public static void speak(String text) {
        if (listening != null && listening.isRecording()) {
            listening.heard.append(listening.heard.length() == 0 ? "" : " ").append(text);
        }
    }

    public void cancelRecord() {
        recordStart = -1;
    }

    /** Ends the recording and writes it; null when none ran or it was shorter than MIN_RECORD_MS. */
    public File stopRecord() {
        long ms = recordStart < 0 ? 0 : SystemClock.elapsedRealtime() - recordStart;
        recordStart = -1;
        if (ms < MIN_RECORD_MS) {
            return null;
        }
        int size = (int) (ms * BYTES_PER_SECOND / 1000);
        ByteBuffer wav = ByteBuffer.allocate(HEADER + size).order(ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes()).putInt(36 + size).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1)
                .putShort((short) 1).putInt(RATE).putInt(BYTES_PER_SECOND).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes()).putInt(size);
        byte[] words = heard.toString().getBytes(StandardCharsets.UTF_8);
        wav.put(words, 0, Math.min(words.length, size));
        File file = new File(dir, "record-" + SystemClock.elapsedRealtime() + ".wav");
        try {
            Files.write(file.toPath(), wav.array());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return file;
    }

    public static long durationMs(File wav) {
        return Math.max(0, wav.length() - HEADER) * 1000 / BYTES_PER_SECOND;
    }

    /** Sends a recording to the voice server; a good answer's data holds voice_id and text, kept as voice_id.wav. */
    public void upload(File file, Consumer<JSONObject> then) {
        byte[] bytes;
        try {
            bytes = Files.readAllBytes(file.toPath());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        ServerCalls.json(ServerCalls.api(Api.class).upload(new TypedByteArray("audio/wav", bytes)),
                VoiceErrorConstants.ERROR_UPLOAD_FAIL, answer -> {
                    if (answer.optInt("code", -1) == 0) {
                        file.renameTo(new File(dir, answer.optJSONObject("data").optString("voice_id") + ".wav"));
                    }
                    then.accept(answer);
                });
    }

    /** The local file of a voice, downloaded from the voice server when it is not here; else null and why. */
    public void fetch(String voiceId, BiConsumer<File, String> then) {
        File file = new File(dir, voiceId + ".wav");
        if (file.isFile()) {
            then.accept(file, null);
            return;
        }
        ServerCalls.file(ServerCalls.api(Api.class).download(voiceId), (bytes, error) -> {
            try {
                if (bytes != null) {
                    Files.write(file.toPath(), bytes);
                }
                then.accept(bytes == null ? null : file, error);
            } catch (IOException e) {
                then.accept(null, e.toString());
            }
        });
    }

    /** Plays the voices one after another (each fetched first) until the end, an error or stop(). */
    public void play(List<String> voiceIds, IPlayVoiceListener listener) {
        stop();
        player = listener;
        next(++session, new ArrayList<>(voiceIds == null ? new ArrayList<>() : voiceIds));
    }

    private void next(int current, List<String> queue) {
        if (queue.isEmpty() || current != session) {
            return;
        }
        String voiceId = queue.remove(0);
        boolean here = new File(dir, voiceId + ".wav").isFile();
        IPlayVoiceListener listener = player;
        fetch(voiceId, (file, error) -> {
            if (current != session) {
                return;
            }
            if (file == null) {
                player = null;
                listener.onError(VoiceErrorConstants.ERROR_DOWNLOAD_FAIL, "voice " + voiceId + ": " + error);
                return;
            }
            if (!here) {
                listener.onDownLoadSuccess(voiceId, file);
            }
            playing = voiceId;
            listener.onStart(voiceId);
            clipEnd = () -> {
                clipEnd = null;
                listener.onComplete(voiceId);
                next(current, queue);
            };
            main.postDelayed(clipEnd, durationMs(file));
        });
    }

    /** Stops playing: the clip playing ends now and is reported complete; the rest is not played. */
    public void stop() {
        session++;
        if (clipEnd != null) {
            main.removeCallbacks(clipEnd);
            clipEnd = null;
            player.onComplete(playing);
        }
        player = null;
    }
}
