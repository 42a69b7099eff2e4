/*
 * Runs a short-lived activity that only passes its creation, activity-result and permission-result
 * callbacks on to hooks held in static fields. A caller sets activityHook and/or permissionHook,
 * and fullScreen, before starting it. onCreate hands the hooks this activity and any Serializable
 * stored under custom_data. Each result callback forwards to its hook and then finishes. onDestroy
 * clears both hooks, so they must be set again before every launch.
 */
package com.bytedance.ttgame.module.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import app.elbezo.PayActivityHooks;

import java.io.Serializable;

import timber.log.Timber;

/**
 * Empty activity is used to listen onActivityResult callback.
 * It forwards its lifecycle and permission callbacks to the registered hooks.
 */
public class EmptyActivity extends Activity {
    public static PayActivityHooks.ActivityHook activityHook;
    public static PayActivityHooks.PermissionHook permissionHook;
    public static boolean fullScreen;

    public static final String CUSTOM_DATA_KEY = "custom_data";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        Timber.tag("jdoe").d("onCreate: ");
        // The no-title feature has to be requested before the window gets content, so it comes
        // ahead of the hooks.
        if (fullScreen) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        Serializable customData = getIntent().getSerializableExtra(CUSTOM_DATA_KEY);
        if (activityHook != null) {
            activityHook.onCreate(this, customData);
        }
        if (permissionHook != null) {
            permissionHook.onCreate(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Timber.tag("jdoe").d("onDestroy: ");
        // Clearing the static hooks stops the next launch from reusing this launch's hooks.
        activityHook = null;
        permissionHook = null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        permissionHook.onRequestPermissionsResult(requestCode, permissions, grantResults);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Timber.tag("jdoe").d("onActivityResult: ");
        activityHook.onActivityResult(requestCode, resultCode, data);
        finish();
    }
}
