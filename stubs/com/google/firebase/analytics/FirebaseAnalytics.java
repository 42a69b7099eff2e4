// Stand-in for Firebase Analytics (not served by a registry here): keeps every logged event, in
// order, and gives this install an app instance id kept in the app's preferences.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class FirebaseAnalytics {
    private static FirebaseAnalytics instance;
    private static final List<String> EVENTS = Collections.synchronizedList(new ArrayList<>());

    private final Context context;

    public static final class Param {
        public static final String VALUE = "value";
        public static final String CURRENCY = "currency";

        private Param() {
        }
    }

    private FirebaseAnalytics(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics(context);
        }
        return instance;
    }

    /**
     * Keeps the event in memory and sends nothing. A null params bundle throws here, while the SDK
     * accepts null.
     */
    public void logEvent(String name, Bundle params) {
        StringBuilder event = new StringBuilder(name).append(" {");
        for (String key : new java.util.TreeSet<>(params.keySet())) {
            event.append(event.charAt(event.length() - 1) == '{' ? "" : ", ").append(key).append('=').append(params.get(key));
        }
        EVENTS.add(event.append('}').toString());
    }

    /**
     * Makes a random dash-free UUID on the first call and keeps it in preferences; the SDK gets
     * its id from Google's analytics service.
     */
    public Task<String> getAppInstanceId() {
        android.content.SharedPreferences prefs = context.getSharedPreferences("firebase_stand_in", Context.MODE_PRIVATE);
        String id = prefs.getString("app_instance_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("app_instance_id", id).apply();
        }
        return Tasks.forResult(id);
    }

    /** The events logged so far, as "name {key=value, ...}", for the host and tests. */
    public static List<String> getEvents() {
        synchronized (EVENTS) {
            return new ArrayList<>(EVENTS);
        }
    }
}
