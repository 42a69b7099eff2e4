/*
 * One share channel's plug-in: the IShare that shares for a context, the panel icon and name, the
 * result handler, a filter flag and the target app's package name.
 */
package com.bytedance.ug.sdk.share.impl.share.api;

import android.content.Context;

/**
 * 一个分享渠道的接入：分享实现、图标、名称、结果处理、是否隐藏、目标应用包名
 */
public interface IShareChannelDepend {
    IShare getChannel(Context context);

    int getChannelIcon();

    String getChannelName();

    IShareHandler getChannelHandler();

    /** True when the channel is left out of the panel (its app is not installed). */
    boolean needFiltered();

    String getPackageName();
}
