package com.bytedance.ttgame.sdk.module.account.accountmanage.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.bytedance.ttgame.module.account.impl.R;
import app.obladex.ConfirmDialogListener;

/**
 * Tells that the platform account belongs to another account, and asks whether to move it here.
 */
public class BindConflictTipDialog extends Dialog {
    private final ConfirmDialogListener listener;
    private final String content;

    private BindConflictTipDialog(Context context, ConfirmDialogListener listener, String content) {
        super(context, R.style.lifecycle_dialog);
        this.listener = listener;
        this.content = content;
    }

    public static BindConflictTipDialog create(Context context, ConfirmDialogListener listener, String message) {
        return context == null ? null : new BindConflictTipDialog(context, listener, message);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_account_tip);
        setCancelable(false);
        ((TextView) findViewById(R.id.tv_content)).setText(content);
        findViewById(R.id.btn_cancel).setOnClickListener(v -> {
            dismiss();
            listener.onCancel();
        });
        findViewById(R.id.btn_confirm).setOnClickListener(v -> {
            dismiss();
            listener.onConfirm();
        });
    }

    public void showDialog() {
        show();
    }
}
