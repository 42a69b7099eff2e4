/*
 * Contract for a share panel. It is set up with a config, grouped channel item lists and a
 * callback, then shown, switched into and out of a loading state, and dismissed;
 * ISharePanelCallback reports dismissal and item clicks.
 */
package com.bytedance.ug.sdk.share.impl.ui.panel;

import android.view.View;

import com.bytedance.ug.sdk.share.api.panel.IPanelItem;

import app.velsalin.PanelConfig;

import java.util.List;

/**
 * 分享面板抽象出来的接口
 *
 */
public interface ISharePanel {

    void initSharePanel(PanelConfig panelConfig, List<List<IPanelItem>> channelItemsList, ISharePanelCallback callback);

    void show();

    void showLoadingView();

    void dismissLoadingView();

    void dismiss();

    boolean isShowing();

    interface ISharePanelCallback {
        void onDismiss();

        void onClick(View view, boolean isBtnClick, IPanelItem panelItem);
    }

}
