/*
 * Lets the bridge caller switch a debug flag. Its one bridge method writes the event_send_host
 * entry in the tt_game shared preferences of the current activity, and getBridgeTunnel reports the
 * tunnel given at construction.
 */
package com.bytedance.ttgame.gbridge.module;

import android.app.Activity;
import android.content.Context;

import com.bytedance.gbridge.annotation.GBridgeMethod;
import com.bytedance.gbridge.annotation.GBridgeParam;
import com.bytedance.ttgame.gbridge.common.IApplicationProvider;

public class TestModule implements BaseModule{

    private String mTunnel;
    private IApplicationProvider mApplication;

    public TestModule(String tunnel, IApplicationProvider application) {
        this.mTunnel = tunnel;
        this.mApplication = application;
    }

    @GBridgeMethod(callName = "requestSetDebugMode")
    public void changeEventHost(@GBridgeParam("debug")boolean debug){
        // The activity is fetched on each call, so the preferences come from whichever activity
        // the provider reports at that moment.
        Activity activity = mApplication.getCurrentActivity();
        // true stores the value test; false stores an empty string rather than removing the key.
        // apply() writes to disk in the background.
        if(debug){
            activity.getSharedPreferences("tt_game", Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS)
                    .edit().putString("event_send_host", "test").apply();
        }else{
            activity.getSharedPreferences("tt_game", Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS)
                    .edit().putString("event_send_host", "").apply();
        }
    }

    @Override
    public String getBridgeTunnel() {
        return mTunnel;
    }
}
