/*
 * Drives the voice module through registerVoice, then through its IM voice calls (record, upload,
 * fetch, play, translate), its recording time limit and its speech recognition calls. Time is the
 * main looper's clock: elapse() idles it, so recording lengths, play ends and limit ticks follow
 * the seconds the test passes. Answers are read either with answer() or with await() for one field
 * value. IM calls need requestInitIM first and ASR calls need requestASRInit first.
 */
package com.bytedance.ttgame.gbridge.optional;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bytedance.ttgame.module.voice.VoiceClips;

import java.io.File;
import java.time.Duration;

import org.json.JSONObject;
import org.junit.Test;

/** VoiceModule after registerVoice: IM voice messages, speech recognition and voice translate. */
public class VoiceServicesTest extends OptionalTestBase {

    /**
     * Registers the module and listens for the given result events. Events not listed here are
     * never read by the test.
     */
    private static void register(String... events) {
        call("registerVoice", "{}");
        for (String event : events) {
            listen(event);
        }
    }

    private static void elapse(int seconds) {
        // Idles the main looper for that many seconds of clock time, running every timer due in
        // that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void voiceMessageIsRecordedUploadedFetchedPlayedAndTranslated() throws Exception {
        register("requestStartRecordResult", "requestFinishRecordResult", "requestFetchLocalPathResult",
                "requestStartPlayResult", "requestFinishPlayResult");
        // The next test reaches its limit at 60 s under this same init.
        call("requestInitIM", "{\"savePath\":\"\",\"playMode\":0,\"expireTime\":60}");
        call("requestStartRecord", "{}");
        assertEquals("start record voice", answer("requestStartRecordResult").getString("message"));
        // The words given here are what the translation returns at the end of the test.
        VoiceClips.speak("meet at the gate");
        elapse(2);
        call("requestStopRecord", "{}");
        JSONObject finished = answer("requestFinishRecordResult");
        assertEquals(0, finished.getInt("code"));
        // Two seconds of elapsed clock give a voiceDuration of 2000 ms.
        assertEquals(2000, finished.getLong("voiceDuration"));
        // The voiceId from the finish answer keys every later call in this test.
        String voiceId = finished.getString("voiceId");

        call("requestFetchLocalPath", "{\"data\":{\"voiceId\":\"" + voiceId + "\"}}");
        JSONObject fetched = answer("requestFetchLocalPathResult");
        assertEquals(0, fetched.getInt("code"));
        assertTrue(new File(fetched.getString("localPath")).isFile());

        // voiceIds is a JSON array sent as a string, hence the escaped quotes inside.
        call("requestStartPlay", "{\"voiceIds\":\"[\\\"" + voiceId + "\\\"]\"}");
        assertEquals(voiceId, answer("requestStartPlayResult").getString("voiceId"));
        // Play ends once the clip's two recorded seconds have passed on the clock.
        elapse(2);
        assertEquals(voiceId, answer("requestFinishPlayResult").getString("voiceId"));

        call("requestTranslate", "{\"voiceId\":\"" + voiceId + "\"}");
        // The translate result comes back under the call's own name, not under a separate Result
        // event.
        JSONObject translated = answer("requestTranslate");
        assertEquals(0, translated.getInt("code"));
        assertEquals(voiceId, translated.getString("voiceId"));
        assertEquals("meet at the gate", translated.getString("voiceContent"));
    }

    /** The module tells the whole seconds left in the last ten, then that the limit was passed; the voice is sent. */
    @Test
    public void recordingPastItsLimitSendsTheTimeEvents() throws Exception {
        register("requestNotifyLeftSecondResult", "requestExceedLimitTimeResult", "requestFinishRecordResult");
        call("requestInitIM", "{\"savePath\":\"\",\"playMode\":0,\"expireTime\":60}");
        call("requestStartRecord", "{}");
        // After 59 s the module has counted down the last ten seconds. await() finds the tick
        // whose leftSecond is 10, then the one with 1.
        elapse(59);
        assertEquals("record voice tick notify",
                await("requestNotifyLeftSecondResult", "leftSecond", 10).getString("message"));
        assertEquals(0, await("requestNotifyLeftSecondResult", "leftSecond", 1).getInt("code"));
        // One more second reaches 60 s. The limit event follows, and the recording is finished at
        // 60000 ms.
        elapse(1);
        assertEquals("record exceed limit time", await("requestExceedLimitTimeResult").getString("message"));
        assertEquals(60000, await("requestFinishRecordResult").getLong("voiceDuration"));
    }

    /** The module maps the voice SDK's codes for IM voice (too short 2, download failed 3), not for ASR play. */
    @Test
    public void voiceErrorCodesAreMappedForImVoiceOnly() throws Exception {
        register("requestFinishRecordResult", "requestFetchLocalPathResult", "requestStartPlayResult");
        call("requestInitIM", "{\"savePath\":\"\",\"playMode\":0,\"expireTime\":60}");
        call("requestStartRecord", "{}");
        // Stopping with no clock time passed gives a recording too short to keep, which maps to
        // code 2.
        call("requestStopRecord", "{}");
        assertEquals(2, answer("requestFinishRecordResult").getInt("code"));

        // An unknown voiceId cannot be downloaded. It maps to 3 and the answer has no localPath.
        call("requestFetchLocalPath", "{\"data\":{\"voiceId\":\"voice-none\"}}");
        JSONObject fetched = answer("requestFetchLocalPathResult");
        assertEquals(3, fetched.getInt("code"));
        assertFalse(fetched.has("localPath"));

        call("requestStartPlay", "{\"voiceIds\":\"[\\\"voice-none\\\"]\"}");
        assertEquals(3, answer("requestStartPlayResult").getInt("code"));
        call("requestASRInit", "{\"playMode\":0}");
        // The same unknown id played through ASR answers the voice SDK's raw -202, so the mapping
        // applies to IM only.
        call("requestASRStartPlayVoice", "{\"voiceIds\":\"[\\\"voice-none\\\"]\"}");
        assertEquals(-202, answer("requestStartPlayResult").getInt("code"));

        call("requestTranslate", "{\"voiceId\":\"voice-none\"}");
        // Translate is not mapped either and answers the raw code.
        assertEquals(-110203, answer("requestTranslate").getInt("code"));
    }

    @Test
    public void speechRecognitionGivesWhatWasSaid() throws Exception {
        register("requestInitResult", "requestStartRecordResult", "requestFinalTranslateResult");
        call("requestASRInit", "{\"playMode\":0}");
        assertEquals("asr init success", answer("requestInitResult").getString("message"));
        call("requestASRStartRecord", "{}");
        // A first start answers with no code. A second start while recording answers -102.
        assertFalse(answer("requestStartRecordResult").has("code"));
        call("requestASRStartRecord", "{}");
        assertEquals(-102, answer("requestStartRecordResult").getInt("code"));
        VoiceClips.speak("hello team");
        elapse(3);
        call("requestASRStopRecord", "{}");
        JSONObject result = answer("requestFinalTranslateResult");
        assertEquals("final translate result success", result.getString("message"));
        assertEquals("hello team", result.getString("translateResult"));
        // ASR reports voiceTime in whole seconds: 3 s elapsed gives 3, where IM reported
        // milliseconds.
        assertEquals(3, result.getLong("voiceTime"));
        assertTrue(result.getString("voiceId").startsWith("voice-"));
    }
}
