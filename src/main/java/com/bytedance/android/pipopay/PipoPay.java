/*
 * Holds a single process-wide pay service whose one Config is written by the code that starts the
 * pay core and read by the pay states. Until something writes it, f is false and l and i are null.
 */
package com.bytedance.android.pipopay;

import org.json.JSONObject;

/**
 * Entry of the pay core's service configuration: {@code getPipoPayService().b()} is the
 * configuration the states read. The app that starts the pay core fills it (app.elbezo.PayManager).
 */
public final class PipoPay {
    private static final Service SERVICE = new Service();

    private PipoPay() {
    }

    public static Service getPipoPayService() {
        return SERVICE;
    }

    /** The pay service; {@link #b()} is its configuration. */
    public static final class Service {
        private final Config config = new Config();

        public Config b() {
            return config;
        }
    }

    /**
     * f: each request must belong to the current user; l: names the current user; i: sends the pay
     * core's events.
     */
    public static final class Config {
        /**
         * The fields are volatile, so a value written on one thread is seen by readers on other
         * threads without locking.
         */
        public volatile boolean f;
        public volatile UserProvider l;
        public volatile EventReporter i;
    }

    /** The current user's id (a()). */
    public interface UserProvider {
        String a();
    }

    /** Sends an event (a(name, params, metric, extra)). */
    public interface EventReporter {
        void a(String event, JSONObject params, JSONObject metric, JSONObject extra);
    }
}
