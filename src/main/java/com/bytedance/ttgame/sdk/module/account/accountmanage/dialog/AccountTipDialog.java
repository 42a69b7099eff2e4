/*
 * A modal dialog that takes its text and actions in the constructor and wires them to its views in
 * onCreate. It is package-private, so code outside this package uses a public subclass such as
 * BindConflictTipDialog.
 */
package com.bytedance.ttgame.sdk.module.account.accountmanage.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bytedance.ttgame.module.account.impl.R;

/**
 * A tip of the account screen: its text, a confirm button and, when there is something to cancel, a cancel button.
 */
class AccountTipDialog extends Dialog {
    private final String content;
    private final Runnable onConfirm;
    private final Runnable onCancel;

    AccountTipDialog(Context context, String content, Runnable onConfirm, Runnable onCancel) {
        super(context, R.style.lifecycle_dialog);
        this.content = content;
        this.onConfirm = onConfirm;
        this.onCancel = onCancel;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_account_tip);
        // Back presses and outside taps cannot close it, so every way out goes through a button
        // and its Runnable.
        setCancelable(false);
        ((TextView) findViewById(R.id.tv_content)).setText(content);
        findViewById(R.id.btn_confirm).setOnClickListener(v -> {
            // Dismisses before running the action, so an action that opens another dialog or
            // finishes the activity runs with this dialog already gone.
            dismiss();
            onConfirm.run();
        });
        // A null onCancel hides the button entirely; onConfirm has no such check and must not be
        // null.
        if (onCancel == null) {
            findViewById(R.id.btn_cancel).setVisibility(View.GONE);
        } else {
            findViewById(R.id.btn_cancel).setOnClickListener(v -> {
                dismiss();
                onCancel.run();
            });
        }
    }

    /**
     * Only calls show(); Dialog runs onCreate, and with it the button wiring, on the first show.
     */
    public void showDialog() {
        show();
    }
}
