package com.bytedance.ttgame.sdk.module.account.accountmanage.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.bytedance.ttgame.module.account.impl.R;

/**
 * Asks before the linked platform is replaced by another one.
 */
public class ChangeBindTipDialog extends Dialog {
    private final ChangeListener listener;
    private final String content;

    private ChangeBindTipDialog(Context context, ChangeListener listener, String content) {
        super(context, R.style.lifecycle_dialog);
        this.listener = listener;
        this.content = content;
    }

    public static ChangeBindTipDialog create(Context context, ChangeListener listener, String lastAccount, String newAccount) {
        return context == null ? null : new ChangeBindTipDialog(context, listener, context.getString(R.string.gsdk_account_change_bind_tip, lastAccount, newAccount));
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
            listener.onChange();
        });
    }

    public void showDialog() {
        show();
    }

    /**
     * Told whether the user changes the linked platform.
     */
    public interface ChangeListener {
        void onChange();

        void onCancel();
    }
}
