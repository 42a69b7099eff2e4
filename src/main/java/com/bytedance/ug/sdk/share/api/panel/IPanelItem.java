/*
 * One entry of the share panel: its type, its text as a resource id or string, its icon as a
 * resource id or URL, a hook that receives the created item, icon and text views, and a click
 * handler that gets the content being shared.
 */
package com.bytedance.ug.sdk.share.api.panel;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.velsalin.ShareContent2;

/**
 * 分享面板的一个条目
 */
public interface IPanelItem {
    PanelItemType getItemType();

    int getTextId();

    String getTextStr();

    int getIconId();

    String getIconUrl();

    void setItemView(View itemView, ImageView iconView, TextView textView);

    void onItemClick(Context context, View itemView, ShareContent2 shareContent);
}
