// Part of the game's server stand-in: the voice server of the voice message, speech recognition and voice
// translate modules. It keeps the uploaded voices in memory; its recognizer reads the words a voice holds (the
// recording stand-in writes them as the clip's first samples, in UTF-8, before silence): that text is the
// recognition and the translation of the voice, empty for a silent one.
package gameserver;

import com.bytedance.ttgame.module.vtranslate.api.common.VTranslateErrorCode;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONException;
import org.json.JSONObject;

public class VoiceEndpoints implements GameServer.Endpoints {
    private final Map<String, byte[]> voices = new ConcurrentHashMap<>();
    private final AtomicLong ids = new AtomicLong();

    @Override
    public Object answer(GameServer.Request request) throws JSONException {
        String voiceId = request.params.getOrDefault("voice_id", "");
        switch (request.method + " " + request.path) {
            case "POST /gsdk/voice/upload":
                if (request.body.length < 44 || !"RIFF".equals(new String(Arrays.copyOf(request.body, 4)))) {
                    return GameServer.answer(1, "not a WAV file", null);
                }
                String id = "voice-" + ids.incrementAndGet();
                voices.put(id, request.body);
                return GameServer.answer(0, "success", new JSONObject().put("voice_id", id).put("text", words(request.body)));
            case "GET /gsdk/voice/file":
                return voices.get(voiceId);
            case "GET /gsdk/voice/translate":
                if (voiceId.isEmpty()) {
                    return GameServer.answer(VTranslateErrorCode.PARAM_ERROR, "voice_id missing", null);
                }
                if (!voices.containsKey(voiceId)) {
                    return GameServer.answer(VTranslateErrorCode.VOICE_ID_ERROR, "no voice " + voiceId, null);
                }
                return GameServer.answer(0, "success", new JSONObject().put("text", words(voices.get(voiceId))));
            default:
                return null;
        }
    }

    /** The words a WAV clip holds: its samples up to the first silent byte. */
    private static String words(byte[] wav) {
        int end = 44;
        while (end < wav.length && wav[end] != 0) {
            end++;
        }
        return new String(wav, 44, end - 44, StandardCharsets.UTF_8);
    }
}
