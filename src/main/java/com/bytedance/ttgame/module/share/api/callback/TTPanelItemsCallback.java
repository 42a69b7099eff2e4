/*
 * Two hooks that each receive a panel share's TTShareModel, which the game may change in place;
 * TTPanelContent holds one as panelItemsCallback.
 */
package com.bytedance.ttgame.module.share.api.callback;

import com.bytedance.ttgame.module.share.api.entity.TTShareModel;

/**
 * Lets the game change the content of a panel share before (original data) and after (server
 * data) the share info from the server is merged in.
 */
public interface TTPanelItemsCallback {
    void resetPanelItemOriginalData(TTShareModel shareModel);

    void resetPanelItemServerData(TTShareModel shareModel);
}
