/*
 * Only onActivityResumed does work; the other callbacks are empty. Because it unregisters before
 * anything else, the measurement runs for the first resume only, even when the monitor service is
 * missing or building the JSON fails.
 */
package sdk.main;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.SystemClock;

import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * Measures the launch: the uptime from the SDK start (SdkInitializer.getStartTime) to the first
 * activity that comes to the front, sent once as the monitor duration "gsdk_launch_time"; then it
 * unregisters itself.
 */
public class LaunchActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    @Override
    public void onActivityResumed(Activity activity) {
        activity.getApplication().unregisterActivityLifecycleCallbacks(this);
        // Worked example: a start time of 1200 and a resume at uptime 3450 give a cost of 2250 ms.
        long cost = SystemClock.uptimeMillis() - SdkInitializer.INSTANCE.getStartTime();
        Timber.tag("gsdk_init").d("launch time %d ms, first activity %s", cost, activity.getClass().getName());
        IMainInternalService service = ModuleManager.INSTANCE.getService(IMainInternalService.class);
        // Without the service, the duration is only logged, not sent.
        if (service == null) {
            return;
        }
        try {
            // Sends launch_time in one object and the activity's class name in a second.
            service.monitorDuration("gsdk_launch_time", new JSONObject().put("launch_time", cost),
                    new JSONObject().put("activity", activity.getClass().getName()));
        } catch (JSONException e) {
            // A JSON failure is logged as a warning, and this launch is not reported again because
            // the callbacks are already unregistered.
            Timber.tag("gsdk_init").w(e);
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
