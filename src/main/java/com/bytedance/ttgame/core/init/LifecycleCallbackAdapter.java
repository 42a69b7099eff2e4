/*
 * Receives activity lifecycle callbacks: it passes created, resumed and paused activities to ai
 * and counts the live activities. When the count returns to zero on destroy, it calls ai.c(). Each
 * time the activity whose canonical class name matches mainActivityName in SdkCoreData's config is
 * resumed, a "frontend" launch is sent through CoreModuleIniter.
 */
package com.bytedance.ttgame.core.init;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.bytedance.ttgame.core.coredata.SdkCoreData;

import gsdk.library.wrapper_applog.ai;

public class LifecycleCallbackAdapter implements Application.ActivityLifecycleCallbacks {
    /**
     * Incremented on create and decremented on destroy. For example, two created activities give
     * 2, and destroying both brings it to 0, which triggers ai.c().
     */
    private int activityCount;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        ai.b(activity);
        activityCount++;
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        ai.e(activity);
        // Runs on every resume of the main activity, not just the first. When config is not loaded
        // yet, the "" returned never equals a class name, so no launch is sent.
        if(getMainActivity().equals(activity.getClass().getCanonicalName())){
            CoreModuleIniter.INSTANCE.sendLaunch("frontend");

        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        ai.f(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activityCount--;
        if (activityCount == 0) {
            ai.c();
        }
    }

    private String getMainActivity(){
        if(SdkCoreData.getInstance().config == null){
            return "";
        }else{
            return SdkCoreData.getInstance().config.mainActivityName;
        }

    }
}
