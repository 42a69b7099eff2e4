/*
 * Builds a confirmation dialog with a cancel button and a delete button that back presses and
 * outside touches cannot close. create inflates the layout and, when a ConfirmListener is given,
 * wires each button to a static handler. Each handler first dismisses the dialog and then calls
 * the matching listener method.
 */
package com.bytedance.ttgame.sdk.module.account.login.ui.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;

import com.bytedance.ttgame.framework.module.widget.LifecycleDialog;
import com.bytedance.ttgame.module.account.impl.R;

public class DeleteAccountDialog extends LifecycleDialog {

    public DeleteAccountDialog(@NonNull Context context) {
        super(context);
    }

    public DeleteAccountDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * If inflation returns null, the dialog is returned with no content view. With a null listener
     * the buttons are shown but have no click handlers.
     */
    public static DeleteAccountDialog create(Context context, ConfirmListener listener) {

        DeleteAccountDialog deleteAccountDialog = new
                DeleteAccountDialog(context,  R.style.lifecycle_dialog);

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_delete_account, null);
        if (view == null) {
            return deleteAccountDialog;
        }
        Button cancel = view.findViewById(R.id.btn_cancel);
        Button delete = view.findViewById(R.id.btn_delete);
        if (listener != null) {
            cancel.setOnClickListener(view1 -> handleCancel(deleteAccountDialog, listener, view1));
            delete.setOnClickListener(view1 -> handleDelete(deleteAccountDialog, listener, view1));
        }

        deleteAccountDialog.setContentView(view);
        // With both flags off, only code such as the button handlers can close the dialog.
        deleteAccountDialog.setCancelable(false);
        deleteAccountDialog.setCanceledOnTouchOutside(false);
        return deleteAccountDialog;
    }

    private static void handleCancel(DeleteAccountDialog deleteAccountDialog,
                                           ConfirmListener listener, View view) {
        // Dismisses first, so the dialog is already gone when the listener runs.
        deleteAccountDialog.dismissLifecycleDialog();
        listener.onCancel();
    }

    private static void handleDelete(DeleteAccountDialog deleteAccountDialog,
                                     ConfirmListener listener, View view) {
        deleteAccountDialog.dismissLifecycleDialog();
        listener.onDelete();
    }

    /**
     * Callbacks for the two buttons, each called after the dialog has been dismissed.
     */
    public interface ConfirmListener {
        void onCancel();
        void onDelete();
    }
}
