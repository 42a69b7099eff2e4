/*
 * Shows a tip dialog for binding a guest account, with two buttons. Each button's handler
 * dismisses the dialog, calls the BindListener and then logs the choice through
 * AccountEventLogger.sendVisitorBindShow using the static codes. create inflates the shared
 * bind-tip layout. It then replaces the enter button text and the tip text with strings loaded
 * from the app context, which it gets from the main internal service. The view with id btn_bind
 * leads to the cancel path, and btn_enter leads to the bind path.
 */
package com.bytedance.ttgame.sdk.module.account.login.ui.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.framework.module.widget.LifecycleDialog;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.account.impl.R;

import app.obladex.AccountEventLogger;

/**
 * 三方整合或游客升级提示 dialog
 */
public class TipsAuthBindVisitorDialog extends LifecycleDialog {

    /**
     * Event codes for sendVisitorBindShow, set to 1 for bind and 2 for cancel in the static
     * initializer.
     */
    private static int bindAction;
    private static int cancelAction;

    public TipsAuthBindVisitorDialog(@NonNull Context context) {
        super(context);
    }

    public TipsAuthBindVisitorDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    static {
        bindAction = 1;
        cancelAction = 2;
    }

    public static TipsAuthBindVisitorDialog create(Context context, BindListener listener) {

        TipsAuthBindVisitorDialog bindVisitorDialog = new
                TipsAuthBindVisitorDialog(context,  R.style.lifecycle_dialog);

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_bind_tip, null);
        if (view == null) {
            return bindVisitorDialog;
        }
        Button bind = view.findViewById(R.id.btn_bind);
        Button enter = view.findViewById(R.id.btn_enter);
        // Text is read through the app context from ModuleManager, not through the context passed
        // to create.
        enter.setText(ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext().getResources().getString(R.string.gsdk_account_to_link));

        TextView tips = view.findViewById(R.id.tv_tip);
        tips.setText(ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext().getString(R.string.gsdk_account_bind_guest_account_tip));
        // Without a listener, neither button gets a click handler.
        if (listener != null) {
            // btn_bind runs dismiss, then onCancel, then logs code 2.
            bind.setOnClickListener(view1 -> handleCancel(bindVisitorDialog, listener, view1));
            // btn_enter, relabelled above, runs dismiss, then onBind, then logs code 1.
            enter.setOnClickListener(view1 -> handleBind(bindVisitorDialog, listener, view1));
        }

        bindVisitorDialog.setContentView(view);
        return bindVisitorDialog;
    }

    private static void handleCancel(TipsAuthBindVisitorDialog bindVisitorDialog,
                                           BindListener listener, View view) {
        bindVisitorDialog.dismissLifecycleDialog();
        listener.onCancel();
        AccountEventLogger.sendVisitorBindShow(cancelAction);
    }

    private static void handleBind(TipsAuthBindVisitorDialog bindVisitorDialog,
                                     BindListener listener, View view) {
        bindVisitorDialog.dismissLifecycleDialog();
        listener.onBind();
        AccountEventLogger.sendVisitorBindShow(bindAction);
    }

    public interface BindListener {
        void onCancel();
        void onBind();
    }

    /**
     * Dismisses only while the dialog is showing, so callers can use it whether or not the dialog
     * is visible.
     */
    public void dissMissDialog() {
        if (TipsAuthBindVisitorDialog.this.isShowing()) {
            dismissLifecycleDialog();
        }
    }
}
