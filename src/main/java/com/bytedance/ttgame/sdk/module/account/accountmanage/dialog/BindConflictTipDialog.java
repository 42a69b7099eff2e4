/*
 * Adapts a ConfirmDialogListener to AccountTipDialog by passing its onConfirm and onCancel as
 * method references, so the cancel button always shows.
 */
package com.bytedance.ttgame.sdk.module.account.accountmanage.dialog;

import android.content.Context;

import app.obladex.ConfirmDialogListener;

/**
 * Tells that the platform account belongs to another account, and asks whether to move it here.
 */
public class BindConflictTipDialog extends AccountTipDialog {
    private BindConflictTipDialog(Context context, ConfirmDialogListener listener, String message) {
        // Making the method references throws NullPointerException at once if listener is null.
        super(context, message, listener::onConfirm, listener::onCancel);
    }

    public static BindConflictTipDialog create(Context context, ConfirmDialogListener listener, String message) {
        // A null context yields null instead of a dialog, so callers must check the result before
        // calling showDialog.
        return context == null ? null : new BindConflictTipDialog(context, listener, message);
    }
}
