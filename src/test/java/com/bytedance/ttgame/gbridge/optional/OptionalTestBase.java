package com.bytedance.ttgame.gbridge.optional;

import com.bytedance.ttgame.unity.GameTestBase;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowLooper;

/** The optional modules' tests: answers that come after some time has passed on the main looper. */
public abstract class OptionalTestBase extends GameTestBase {

    /**
     * Lets the main looper's clock run on (bounded) until a message with data for target (an answer
     * or an event, not the engine's own listen echoed back) reaches the engine.
     */
    protected static JSONObject awaitAnswer(String target) throws Exception {
        for (int i = 0; i < 40; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(25);
            for (JSONObject m : sent()) {
                if (target.equals(m.optString("target")) && m.has("data")) {
                    return m.optJSONObject("data");
                }
            }
        }
        return null;
    }

    /** Lets ms pass on the main looper's clock, in steps, with time for background work. */
    protected static void pass(long ms) throws Exception {
        for (long t = 0; t < ms; t += 100) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        settle();
    }
}
