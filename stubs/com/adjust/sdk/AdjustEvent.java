// Stand-in for the Adjust SDK (attribution; not served by any registry here): an event to track.
package com.adjust.sdk;

import java.util.LinkedHashMap;
import java.util.Map;

public class AdjustEvent {
    final String eventToken;
    final Map<String, String> partnerParameters = new LinkedHashMap<>();

    public AdjustEvent(String eventToken) {
        this.eventToken = eventToken;
    }

    public void addPartnerParameter(String key, String value) {
        // Any key and value, null or empty included, are stored here, unlike the Adjust SDK, which
        // rejects such a partner parameter with a logged error.
        partnerParameters.put(key, value);
    }
}
