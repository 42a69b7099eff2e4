/*
 * Wraps a Dialog so that showing and dismissing are skipped once the activity behind its context
 * is finishing. isActivityAlive unwraps ContextWrapper layers until it reaches an Activity.
 * showDialog, dismissLifecycleDialog and isDestroyed each ask it first, and the first two also
 * check isShowing so a call never repeats the current state.
 */
package com.bytedance.ttgame.framework.module.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

/**
 * A dialog that is shown and dismissed only while its activity is alive.
 */
public class LifecycleDialog extends Dialog {
    /** The dialog a subclass's create() shows and reuses while its activity is alive. */
    protected static LifecycleDialog instance;

    public LifecycleDialog(Context context) {
        super(context);
    }

    public LifecycleDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public void showDialog() {
        if (isActivityAlive() && !isShowing()) {
            show();
        }
    }

    public void dismissLifecycleDialog() {
        if (isActivityAlive() && isShowing()) {
            dismiss();
        }
    }

    public boolean isDestroyed() {
        return !isActivityAlive();
    }

    private boolean isActivityAlive() {
        Context context = getContext();
        while (context instanceof android.content.ContextWrapper && !(context instanceof Activity)) {
            context = ((android.content.ContextWrapper) context).getBaseContext();
        }
        // A context chain that reaches no Activity counts as alive, so the dialog then acts like a
        // plain one.
        return !(context instanceof Activity) || !((Activity) context).isFinishing();
    }
}
