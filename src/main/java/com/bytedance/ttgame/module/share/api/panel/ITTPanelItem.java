/*
 * A panel entry that binds its view holder, handles its own click with the share model, and gives
 * its label and icon as resource ids or as a string and URL.
 */
package com.bytedance.ttgame.module.share.api.panel;

import com.bytedance.ttgame.module.share.api.TTPanelItemType;
import com.bytedance.ttgame.module.share.api.entity.TTShareModel;

/**
 * An item of the share panel.
 */
public interface ITTPanelItem {
    void setItemView(TTPanelItemViewHolder viewHolder);

    void onItemClick(TTPanelItemViewHolder viewHolder, TTPanelItemType type, TTShareModel shareModel);

    int getTextId();

    String getTextStr();

    int getIconId();

    String getIconUrl();

    TTPanelItemType getItemType();
}
