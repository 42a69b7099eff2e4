/*
 * A singleton whose getContext reads the module manager's app context on each call, returning
 * whatever that holds at the time.
 */
package sdk.main;

import android.content.Context;

import com.bytedance.ttgame.framework.module.spi.ModuleManager;

/** Gives the monitor's widgets the application context. */
public final class UuidHelper {
    private static final UuidHelper INSTANCE = new UuidHelper();

    public static UuidHelper getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return ModuleManager.INSTANCE.getAppContext();
    }
}
