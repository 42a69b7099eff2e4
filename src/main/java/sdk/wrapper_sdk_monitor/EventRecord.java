/*
 * Holds one custom event's name, JSON payload and timestamp for EventBuffer's reportCustomEvent
 * call.
 */
package sdk.wrapper_sdk_monitor;

import org.json.JSONObject;

class EventRecord {
    public EventRecord(String name, JSONObject json, long timestamp) {
        this.name = name;
        this.json = json;
        this.timestamp = timestamp;
    }

    String name;
    long timestamp;
    JSONObject json;
}
