/*
 * Keeps the process-wide Application and, on the first init, wires up the network layer. init
 * stores the app, then installs the network adapters only if no network depend is registered yet.
 * It also sets the debug environment, starts the network helper and picks a mode by OS level.
 * getApplication throws until init has run.
 */
package sdk.main;

import android.app.Application;
import android.os.Build;

import com.bytedance.ttnet.TTNetInit;

import sdk.wrapper_net.NetworkConfig;
import sdk.wrapper_net.NetworkInitHelper;

public class AppContext {

    private static Application application;

    public static void init(Application app) {
        if (app == null) {
            throw new RuntimeException("parameters of application should not be null ");
        }

        application = app;

        boolean hasSetDepand = false;
        // Any throwable from this lookup counts as "not set", so setup still goes ahead.
        try {
            hasSetDepand = TTNetInit.getTTNetDepend() != null;
        } catch (Throwable e) {
        }

        if (!hasSetDepand) {
            TTNetInit.setTTNetDepend(new TTNetDependAdapter());

            CronetDependAdapter.init();

            //Initialize ttnet env
            TTNetInit.setEnv(TTNetInit.a.DEBUG);
            NetworkInitHelper.init(app.getApplicationContext(), true);
            // Devices below API 21 get legacy mode, and API 21 and above get modern mode.
            if (Build.VERSION.SDK_INT < 21) {
                NetworkConfig.getInstance(app).setLegacyModeEnabled(true);
            } else {
                NetworkConfig.getInstance(app).setModernModeEnabled(true);
            }
        }
    }

    public static Application getApplication() {
        checkInitialized();
        return application;
    }

    private static void checkInitialized() {
        if (application == null) {
            throw new RuntimeException("had you called init（）");
        }
    }
}
