package com.bytedance.ttgame.module.share.api;

/**
 * The type of an item of the share panel.
 */
public interface TTPanelItemType {
}
