/*
 * Builds and shows, in one call, a non-cancellable alert whose only button closes it and then runs
 * the caller's listener. Nothing is kept between calls.
 */
package com.bytedance.ttgame.channel.account.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Shows a failed login's message with one button; the listener runs when the button is pressed.
 */
public class AccountLoginFailDialog {
    private final Context context;
    /**
     * Passed to AlertDialog.Builder to style each dialog built.
     */
    private final int themeResId;

    public AccountLoginFailDialog(Context context, int themeResId) {
        this.context = context;
        this.themeResId = themeResId;
    }

    /**
     * Back presses and outside taps do nothing because of setCancelable(false), so the button is
     * the only way out and the listener's only trigger.
     */
    public void showLoginFailDialog(String message, final OnClickListener listener) {
        new AlertDialog.Builder(context, themeResId)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog is closed before the listener runs, and a null listener just
                        // closes it.
                        dialog.dismiss();
                        if (listener != null) {
                            listener.onClicked();
                        }
                    }
                })
                .show();
    }

    /**
     * Told when the dialog's button is pressed.
     */
    public interface OnClickListener {
        void onClicked();
    }
}
