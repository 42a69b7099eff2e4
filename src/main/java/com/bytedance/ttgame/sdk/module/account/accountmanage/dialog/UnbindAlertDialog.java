/*
 * Builds a one-action alert with a fixed message: the action calls onKnown and no cancel action is
 * given to the base dialog.
 */
package com.bytedance.ttgame.sdk.module.account.accountmanage.dialog;

import android.content.Context;

import com.bytedance.ttgame.module.account.impl.R;

/**
 * Tells that the account's only way in cannot be unlinked.
 */
public class UnbindAlertDialog extends AccountTipDialog {
    private UnbindAlertDialog(Context context, KnownListener listener) {
        super(context, context.getString(R.string.gsdk_account_unbind_alert), listener::onKnown, null);
    }

    public static UnbindAlertDialog create(Context context, KnownListener listener) {
        // A null context gives null; the check sits here because the constructor reads the message
        // from the context.
        return context == null ? null : new UnbindAlertDialog(context, listener);
    }

    /**
     * Told when the user has read the alert.
     */
    public interface KnownListener {
        void onKnown();
    }
}
