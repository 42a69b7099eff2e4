/*
 * Declaring this class as the app's Application hooks the SDK into the earliest lifecycle
 * callback, attachBaseContext, which runs before onCreate.
 */
package com.bytedance.ttgame.rocketapi;

import android.app.Application;
import android.content.Context;

/**
 * Base application of a game using the SDK: starts the SDK's early setup as soon as the base
 * context is attached, before onCreate, with the application itself as the context (as
 * RocketMiniApplication does).
 */
public class RocketApplication extends Application {

    @Override
    public Context getApplicationContext() {
        // Returning this avoids ContextWrapper's lookup through the base context, which is still
        // null before attachBaseContext, so calls made during early setup get a usable value.
        return this;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs after super.attachBaseContext, so the base context already exists when Rocket uses
        // this application as a Context.
        Rocket.getInstance().initAfterAttachBaseContext(this);
    }
}
