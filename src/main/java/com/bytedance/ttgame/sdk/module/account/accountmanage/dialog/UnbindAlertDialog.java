package com.bytedance.ttgame.sdk.module.account.accountmanage.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bytedance.ttgame.module.account.impl.R;

/**
 * Tells that the account's only way in cannot be unlinked.
 */
public class UnbindAlertDialog extends Dialog {
    private final KnownListener listener;
    private final String content;

    private UnbindAlertDialog(Context context, KnownListener listener, String content) {
        super(context, R.style.lifecycle_dialog);
        this.listener = listener;
        this.content = content;
    }

    public static UnbindAlertDialog create(Context context, KnownListener listener) {
        return context == null ? null : new UnbindAlertDialog(context, listener, context.getString(R.string.gsdk_account_unbind_alert));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_account_tip);
        setCancelable(false);
        ((TextView) findViewById(R.id.tv_content)).setText(content);
        findViewById(R.id.btn_cancel).setVisibility(View.GONE);
        findViewById(R.id.btn_confirm).setOnClickListener(v -> {
            dismiss();
            listener.onKnown();
        });
    }

    public void showDialog() {
        show();
    }

    /**
     * Told when the user has read the alert.
     */
    public interface KnownListener {
        void onKnown();
    }
}
