/*
 * Bottom share dialog that initSharePanel builds from the SDK's panel config and channel rows. The
 * grid adapter gets the callback for item clicks, and the dismiss listener reports every close to
 * it. initSharePanel must run before the dialog is shown or the loading view is toggled, since it
 * inflates the layout and finds the views.
 */
package app.optional.share;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.ttgame.module.share.impl.R;
import com.bytedance.ug.sdk.share.api.panel.IPanelItem;
import com.bytedance.ug.sdk.share.impl.ui.panel.ISharePanel;

import app.velsalin.PanelConfig;
import app.velsalin.SharePanelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The game's share panel: a dialog at the bottom with an optional title, the channels in a grid
 * and a cancel button. Cancelling (the button, back or outside) dismisses it, which the panel's
 * callback hears.
 */
public class SharePanel extends Dialog implements ISharePanel {
    /**
     * Channels per grid row: 6 channels fill one row of 4 and one row of 2.
     */
    private static final int COLUMNS = 4;

    private final Activity activity;
    private final String title;
    private View loadingView;

    public SharePanel(Activity activity, String title) {
        super(activity);
        this.activity = activity;
        this.title = title;
    }

    @Override
    public void initSharePanel(PanelConfig panelConfig, List<List<IPanelItem>> channelItemsList, final ISharePanelCallback callback) {
        // Must come before setContentView, as Android requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.gsdk_share_panel);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            // Full width and only as tall as its content, anchored to the bottom edge.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        TextView titleView = findViewById(R.id.share_panel_title);
        // The title view is made visible only for a non-empty title; otherwise it keeps the
        // visibility the layout gives it.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
        }
        List<IPanelItem> items = new ArrayList<>();
        // The SDK's rows are flattened into one list with null rows skipped, and the grid re-wraps
        // them by COLUMNS, so the original row breaks are not kept.
        for (List<IPanelItem> row : channelItemsList) {
            if (row != null) {
                items.addAll(row);
            }
        }
        RecyclerView list = findViewById(R.id.share_panel_items);
        list.setLayoutManager(new GridLayoutManager(activity, COLUMNS));
        list.setAdapter(new SharePanelAdapter(activity, items, panelConfig, callback));
        loadingView = findViewById(R.id.share_panel_loading);
        Button cancel = findViewById(R.id.share_panel_cancel);
        cancel.setText(panelConfig.getCancelText());
        // This only dismisses; the callback hears of it through the dismiss listener below.
        cancel.setOnClickListener(v -> dismiss());
        // Touching outside cancels the dialog, and a cancelled dialog is dismissed, so that also
        // reaches the callback.
        setCanceledOnTouchOutside(true);
        setOnDismissListener(d -> callback.onDismiss());
    }

    @Override
    public void showLoadingView() {
        // loadingView is set in initSharePanel and is null before that.
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void dismissLoadingView() {
        loadingView.setVisibility(View.GONE);
    }
}
