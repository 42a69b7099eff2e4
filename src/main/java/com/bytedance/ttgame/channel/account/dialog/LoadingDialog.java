/*
 * A themed Dialog whose whole content is a ProgressBar built in code, so no layout file is needed.
 */
package com.bytedance.ttgame.channel.account.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * A dialog holding only a spinning progress bar, shown while an account request runs.
 */
public class LoadingDialog extends Dialog {
    /**
     * The theme sets the dialog's look, and the content view is set at construction, before any
     * show.
     */
    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(new ProgressBar(context));
    }
}
