/*
 * Two hooks, each handed the ShareContent2 to change, one for original data and one for server
 * data.
 */
package com.bytedance.ug.sdk.share.api.callback;

import app.velsalin.ShareContent2;

/**
 * 无面板分享的内容改写回调
 */
public interface ExposedPanelItemsCallback {
    void resetPanelItemOriginalData(ShareContent2 shareContent);

    void resetPanelItemServerData(ShareContent2 shareContent);
}
