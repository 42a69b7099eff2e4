package com.bytedance.ttgame.module.share.api.panel;

/**
 * The views of one item of the share panel, as the game's panel items see them.
 */
public class TTPanelItemViewHolder {
}
