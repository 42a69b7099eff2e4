package com.bytedance.ug.sdk.share.api.panel;

/**
 * 面板条目的类型（分享渠道或自定义条目）
 */
public interface PanelItemType {
}
