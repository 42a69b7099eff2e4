/*
 * Holds the Application in a volatile static set by init; a later init replaces it. The private
 * constructor leaves only static use.
 */
package sdk.main;

import android.app.Application;

/**
 * Network bootstrap run before TTNet starts; it keeps the Application. (AppContext has this role
 * with the TTNet depends, which stay out of the build.)
 */
public final class NetPreloader {
    private static volatile Application application;

    private NetPreloader() {
    }

    /** A null app throws. */
    public static void init(Application app) {
        if (app == null) {
            throw new IllegalArgumentException("application must not be null");
        }
        application = app;
    }
}
