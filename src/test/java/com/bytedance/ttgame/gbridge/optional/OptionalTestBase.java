/*
 * Helpers for the optional module tests, whose answers arrive over time. await takes matching
 * messages out of a shared backlog, so messages meant for other targets are kept for later calls.
 * pass advances the main looper in small steps and gives background threads real time between the
 * steps.
 */
package com.bytedance.ttgame.gbridge.optional;

import com.bytedance.ttgame.unity.GameTestBase;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowLooper;

/** The optional modules' tests: their answers and events come over a few seconds (downloads, uploads). */
public abstract class OptionalTestBase extends GameTestBase {

    /** Every message sent so far that is not yet taken. */
    private final List<JSONObject> pending = new ArrayList<>();

    /**
     * The data of the first message not yet taken for target whose data has the value at key (any message for target
     * when key is null), waiting up to about 15 s; null when none came.
     */
    protected JSONObject await(String target, String key, Object value) throws Exception {
        // Makes up to 30 polls. Each poll adds newly sent messages to pending, and messages that
        // do not match stay there for a later await, so the order in which different targets
        // answer does not matter.
        for (int i = 0; i < 30; i++) {
            pending.addAll(sent());
            for (JSONObject message : pending) {
                JSONObject data = message.optJSONObject("data");
                if (target.equals(message.optString("target")) && data != null
                        && (key == null || String.valueOf(value).equals(data.optString(key)))) {
                    // Removes only the message taken; returning at once keeps the loop from going
                    // on over the changed list.
                    pending.remove(message);
                    return data;
                }
            }
        }
        return null;
    }

    protected JSONObject await(String target) throws Exception {
        return await(target, null, null);
    }

    /** Lets ms pass on the main looper's clock, in steps, with time for background work. */
    protected static void pass(long ms) throws Exception {
        // Steps of 100 ms round ms up: pass(150) idles the looper for 200 ms. The 10 ms sleep
        // gives worker threads real time to post back between steps.
        for (long t = 0; t < ms; t += 100) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        settle();
    }
}
