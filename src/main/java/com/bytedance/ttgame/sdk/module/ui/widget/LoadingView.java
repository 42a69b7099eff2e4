/*
 * Loading dialog whose content is inflated from view_loading; it shows the progress container in
 * onShow and hides it in onDismiss. Those callbacks run only when this instance is registered as
 * the dialog's show and dismiss listener.
 */
package com.bytedance.ttgame.sdk.module.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.bytedance.ttgame.module.common.impl.R;

public class LoadingView extends Dialog implements DialogInterface.OnDismissListener, DialogInterface.OnShowListener {

    private RelativeLayout mRelativeLayoutLoading;

    public LoadingView(Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    private void initView(Context context) {
        View contentView = LayoutInflater.from(context.getApplicationContext()).inflate(R.layout.view_loading, null);
        setContentView(contentView);
        mRelativeLayoutLoading = contentView.findViewById(R.id.rl_progress_bar);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        mRelativeLayoutLoading.setVisibility(View.GONE);
    }

    @Override
    public void onShow(DialogInterface dialog) {
        mRelativeLayoutLoading.setVisibility(View.VISIBLE);
    }
}
