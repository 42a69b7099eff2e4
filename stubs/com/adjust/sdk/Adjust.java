// Stand-in for the Adjust SDK (attribution; not served by any registry here): it has no attribution
// server, so on the first session (the first activity resumed after onCreate) it issues this
// install's adid itself (kept in the app's preferences) and tells the attribution listener; it keeps
// the tracked events, the push token and the deep links opened.
package com.adjust.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public final class Adjust {
    private static AdjustConfig config;
    private static AdjustAttribution attribution;
    private static String pushToken;
    private static final List<AdjustEvent> EVENTS = Collections.synchronizedList(new ArrayList<>());
    private static final List<Uri> DEEP_LINKS = Collections.synchronizedList(new ArrayList<>());

    private Adjust() {
    }

    public static void onCreate(AdjustConfig adjustConfig) {
        config = adjustConfig;
    }

    /** A session starts: the first one after onCreate brings the attribution. */
    public static void onResume() {
        if (config == null || attribution != null) {
            return;
        }
        SharedPreferences prefs = config.context.getSharedPreferences("adjust_stand_in", Context.MODE_PRIVATE);
        String adid = prefs.getString("adid", null);
        if (adid == null) {
            adid = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("adid", adid).apply();
        }
        attribution = new AdjustAttribution();
        attribution.adid = adid;
        if (config.attributionListener != null) {
            config.attributionListener.onAttributionChanged(attribution);
        }
    }

    /**
     * Does nothing here, whereas in the Adjust SDK it ends the tracked session and pauses sending.
     */
    public static void onPause() {
    }

    public static AdjustAttribution getAttribution() {
        return attribution;
    }

    public static String getAdid() {
        return attribution == null ? null : attribution.adid;
    }

    /**
     * Events are only kept in memory and never sent, unlike Adjust, which queues them for its
     * server.
     */
    public static void trackEvent(AdjustEvent event) {
        EVENTS.add(event);
    }

    public static void setPushToken(String token, Context context) {
        pushToken = token;
    }

    public static void appWillOpenUrl(Uri url, Context context) {
        DEEP_LINKS.add(url);
    }
}
