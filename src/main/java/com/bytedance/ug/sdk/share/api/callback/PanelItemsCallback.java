/*
 * Lets a caller rewrite the panel items on the given panel, passed as rows of items (a list of
 * lists). It also rewrites the share content for either data source.
 */
package com.bytedance.ug.sdk.share.api.callback;

import com.bytedance.ug.sdk.share.api.panel.IPanelItem;
import com.bytedance.ug.sdk.share.impl.ui.panel.ISharePanel;

import app.velsalin.ShareContent2;

import java.util.List;

/**
 * 面板条目和分享内容的改写回调
 */
public interface PanelItemsCallback {
    void resetPanelItem(ISharePanel sharePanel, List<List<IPanelItem>> panelItems);

    void resetPanelItemOriginalData(ShareContent2 shareContent);

    void resetPanelItemServerData(ShareContent2 shareContent);
}
