/*
 * Watches every activity's resume and sends the frontend launch event when the resumed activity is
 * the configured main one. All other lifecycle callbacks are empty.
 */
package sdk.main;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.framework.module.spi.ModuleManager;

/**
 * Sends the "frontend" launch event each time the game's main activity (sdkConfig.mainActivityName)
 * comes to the front.
 */
public class AppActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    @Override
    public void onActivityResumed(Activity activity) {
        SdkConfig config = ModuleManager.INSTANCE.getSdkConfig();
        // Nothing is sent before the SdkConfig exists. The class's canonical name, such as
        // com.example.MainActivity, must equal mainActivityName exactly.
        if (config != null && activity.getClass().getCanonicalName().equals(config.mainActivityName)) {
            // Sent on every resume of the main activity, including a return from another of the
            // game's activities, not only from the background.
            SdkInitializer.INSTANCE.sendLaunchLog(SdkInitializer.TYPE_FRONTEND);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
