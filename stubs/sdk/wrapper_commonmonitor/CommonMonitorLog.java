// Stand-in for the maker's common monitor library (not served by any registry): the event/monitor log.
package sdk.wrapper_commonmonitor;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * The event/monitor log: every monitor call of the stand-in libraries appends a record here, in
 * call order, and writes it to android.util.Log under {@link #TAG}.
 */
public final class CommonMonitorLog {
    public static final String TAG = "MonitorLog";
    private static final List<Record> RECORDS = new ArrayList<>();

    /** One logged call: library, kind of call, event/service name, and its JSON payload. */
    public static final class Record {
        public final String source;
        public final String type;
        public final String name;
        public final JSONObject data;
        public final long time;

        Record(String source, String type, String name, JSONObject data) {
            this.source = source;
            this.type = type;
            this.name = name;
            this.data = data;
            this.time = System.currentTimeMillis();
        }
    }

    /** Logs a common log entry: its type and extra JSON. */
    public static void log(String logType, JSONObject logExtr) {
        add("common_monitor", "common_log", logType, "extra", logExtr);
    }

    /**
     * Appends a record whose data holds the key/value pairs (null values left out); the data is
     * copied, so later changes to the caller's JSON do not alter the record.
     */
    public static void add(String source, String type, String name, Object... keyValues) {
        JSONObject data = new JSONObject();
        try {
            for (int i = 0; i + 1 < keyValues.length; i += 2) {
                data.put((String) keyValues[i], keyValues[i + 1]);
            }
            data = new JSONObject(data.toString());
        } catch (Exception e) {
            Log.w(TAG, "unserialisable monitor data for " + name, e);
        }
        Record record = new Record(source, type, name, data);
        synchronized (RECORDS) {
            RECORDS.add(record);
        }
        Log.i(TAG, source + "/" + type + " " + name + " " + data);
    }

    /** The records logged so far, oldest first. */
    public static List<Record> getRecords() {
        synchronized (RECORDS) {
            return new ArrayList<>(RECORDS);
        }
    }
}
