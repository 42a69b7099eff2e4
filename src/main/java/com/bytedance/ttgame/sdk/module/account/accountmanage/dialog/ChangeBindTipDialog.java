/*
 * Builds the tip shown before one bound platform replaces another, with the old and new account
 * names formatted into the message and the base dialog's two actions routed to onChange and
 * onCancel.
 */
package com.bytedance.ttgame.sdk.module.account.accountmanage.dialog;

import android.content.Context;

import com.bytedance.ttgame.module.account.impl.R;

/**
 * Asks before the linked platform is replaced by another one.
 */
public class ChangeBindTipDialog extends AccountTipDialog {
    private ChangeBindTipDialog(Context context, ChangeListener listener, String content) {
        super(context, content, listener::onChange, listener::onCancel);
    }

    public static ChangeBindTipDialog create(Context context, ChangeListener listener, String lastAccount, String newAccount) {
        // A null context gives null, not a dialog, so callers must check before showing it.
        return context == null ? null : new ChangeBindTipDialog(context, listener,
                context.getString(R.string.gsdk_account_change_bind_tip, lastAccount, newAccount));
    }

    /**
     * Told whether the user changes the linked platform.
     */
    public interface ChangeListener {
        void onChange();

        void onCancel();
    }
}
