/*
 * Provides a shared bind-tip dialog held in the static instance field. create reuses that instance
 * while it is alive and of this type; otherwise it builds a new one under a class lock with a
 * second check. Every call inflates a fresh layout, rewires both buttons and replaces the content
 * view, so the listener from the latest call is the one that fires. The button handlers dismiss
 * whatever dialog is currently in instance and then call the listener.
 */
package com.bytedance.ttgame.sdk.module.account.login.ui.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;

import com.bytedance.ttgame.framework.module.widget.LifecycleDialog;
import com.bytedance.ttgame.module.account.impl.R;

public class TipsBindAccountDialog extends LifecycleDialog {

    public TipsBindAccountDialog(@NonNull Context context) {
        super(context);
    }

    public TipsBindAccountDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public static TipsBindAccountDialog create(Context context, BindEnterListener listener) {
        // instance 为父类中共享的静态字段
        if (instance == null ||
                instance.isDestroyed() || !(instance instanceof TipsBindAccountDialog)) {
            // The second check inside the lock stops two threads that both saw a missing or
            // destroyed instance from each creating one.
            synchronized (TipsBindAccountDialog.class) {
                if (instance == null ||
                        instance.isDestroyed() || !(instance instanceof TipsBindAccountDialog)) {
                    instance = new TipsBindAccountDialog(context,  R.style.lifecycle_dialog);
                }
            }
        }

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_bind_tip, null);
        Button bind = null;
        Button enter = null;
        if (view != null) {
            bind = view.findViewById(R.id.btn_bind);
            enter = view.findViewById(R.id.btn_enter);
        }
        // Handlers are attached only when both buttons were found. A reused instance keeps its old
        // content view when inflation returns null.
        if (listener != null && bind != null && enter != null) {
            bind.setOnClickListener(view1 -> handleBind(listener, view1));
            enter.setOnClickListener(view1 -> handleEnter(listener, view1));
        }

        if (view != null) {
            instance.setContentView(view);
        }
        // The checks above leave instance as a TipsBindAccountDialog, so the cast matches.
        return (TipsBindAccountDialog) instance;
    }

    /**
     * Acts on the static instance, not a captured dialog, so it dismisses whichever dialog is
     * current.
     */
    private static void handleBind(BindEnterListener listener, View view) {
        instance.dismissLifecycleDialog();
        listener.onBind();
    }

    private static void handleEnter(BindEnterListener listener, View view) {
        instance.dismissLifecycleDialog();
        listener.onEnter();
    }

    public interface BindEnterListener {
        void onEnter();
        void onBind();
    }

}
