/*
 * Shows a floating DEBUG label on the resumed activity while the icon is switched on, and passes
 * the BOE start and stop calls to DebugFlagManager. init must run first so the lifecycle callbacks
 * can record the resumed activity. showDebugFloatIcon only stores the switch, on the main thread.
 * Both paths end in updateIcon, which matches the single icon view to the current activity and
 * switch.
 */
package com.bytedance.ttgame.module.debug.impl;

import android.app.Activity;
import android.app.Application;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.ttgame.channel.debugflag.DebugFlagManager;
import com.bytedance.ttgame.module.debug.api.IDebugService;

/**
 * The debug tools: a floating "DEBUG" icon (the magic box) over the activity in front while it is
 * switched on, and the BOE environment switch of the debug flag manager.
 */
public class DebugService implements IDebugService {
    public static final String FLOAT_ICON_TAG = "gsdk_debug_float_icon";

    /**
     * All state changes run on the main thread: lifecycle callbacks arrive there, and
     * showDebugFloatIcon posts to this handler, so the three fields below need no locking.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Activity resumedActivity;
    private TextView floatIcon;
    private boolean showIcon;

    /** Follows the activity in front, so the icon goes with it. */
    public void init(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Every resume runs updateIcon again, which moves the icon when the new activity
                // is not the one holding it.
                resumedActivity = activity;
                updateIcon();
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
                // Only destroying the front activity clears the reference, so an older activity
                // ending behind it leaves the icon alone.
                if (activity == resumedActivity) {
                    resumedActivity = null;
                    updateIcon();
                }
            }
        });
    }

    @Override
    public void showDebugFloatIcon(boolean show) {
        mainHandler.post(() -> {
            showIcon = show;
            updateIcon();
        });
    }

    private void updateIcon() {
        // The icon comes down when it is switched off or when it belongs to an activity other than
        // the resumed one. For example, after activity B resumes, an icon built on A is removed
        // here and then rebuilt on B below.
        if (floatIcon != null && (!showIcon || floatIcon.getContext() != resumedActivity)) {
            ((ViewGroup) floatIcon.getParent()).removeView(floatIcon);
            floatIcon = null;
        }
        if (showIcon && floatIcon == null && resumedActivity != null) {
            floatIcon = new TextView(resumedActivity);
            floatIcon.setTag(FLOAT_ICON_TAG);
            floatIcon.setText("DEBUG");
            floatIcon.setTextColor(Color.WHITE);
            floatIcon.setBackgroundColor(Color.rgb(0x6a, 0x1b, 0x9a));
            floatIcon.setPadding(24, 16, 24, 16);
            ((ViewGroup) resumedActivity.getWindow().getDecorView()).addView(floatIcon,
                    new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL));
        }
    }

    @Override
    public void startBOE() {
        DebugFlagManager.get().startBoe();
    }

    @Override
    public void stopBOE() {
        DebugFlagManager.get().stopBoe();
    }
}
