/*
 * Gives utilities an application context by asking the module manager on every call; nothing is
 * cached here, so the result is whatever the manager holds at that moment.
 */
package app.norrimex;

import android.content.Context;

import com.bytedance.ttgame.framework.module.spi.ModuleManager;

/**
 * The application context the utilities check permissions on: the one the module manager holds.
 */
public class AppConfig {

    private AppConfig() {
    }

    public static Context getContext() {
        return ModuleManager.INSTANCE.getAppContext();
    }
}
