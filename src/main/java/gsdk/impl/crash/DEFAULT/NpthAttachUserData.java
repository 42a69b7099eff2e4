/*
 * Crash user data. Callers edit the live map from getUserDataMap, and each crash report receives a
 * copy taken at that moment.
 */
package gsdk.impl.crash.DEFAULT;

import com.bytedance.crash.AttachUserData;
import com.bytedance.crash.CrashType;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The crash module's custom params (emulator flags, init time, what the game adds), handed to every
 * crash report as they are when it is made.
 */
public class NpthAttachUserData implements AttachUserData {
    /**
     * A concurrent map, so params can be added from any thread while a report is being built.
     */
    private final Map<String, String> userData = new ConcurrentHashMap<>();

    public Map<String, String> getUserDataMap() {
        return userData;
    }

    @Override
    public Map<String, String> getUserData(CrashType type) {
        // A snapshot: later edits don't change a report that is already made, and the report can't
        // change this map.
        return new HashMap<>(userData);
    }
}
