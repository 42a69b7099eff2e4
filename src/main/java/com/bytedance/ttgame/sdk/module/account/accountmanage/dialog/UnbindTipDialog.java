/*
 * Builds the fixed-text confirmation shown before an unlink, mapping the base dialog's two actions
 * onto the listener's onConfirm and onCancel.
 */
package com.bytedance.ttgame.sdk.module.account.accountmanage.dialog;

import android.content.Context;

import com.bytedance.ttgame.module.account.impl.R;

import app.obladex.ConfirmDialogListener;

/**
 * Asks before a platform is unlinked from the account.
 */
public class UnbindTipDialog extends AccountTipDialog {
    private UnbindTipDialog(Context context, ConfirmDialogListener listener) {
        super(context, context.getString(R.string.gsdk_account_unbind_tip), listener::onConfirm, listener::onCancel);
    }

    public static UnbindTipDialog create(Context context, ConfirmDialogListener listener) {
        // A null context gives null, since the constructor needs it to read the message.
        return context == null ? null : new UnbindTipDialog(context, listener);
    }
}
