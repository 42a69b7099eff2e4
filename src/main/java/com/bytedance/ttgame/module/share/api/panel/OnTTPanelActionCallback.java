/*
 * Panel lifecycle events: show, item click, and two kinds of dismissal, one plain with a sharing
 * flag and one carrying the TTShareResult of a cancelled share.
 */
package com.bytedance.ttgame.module.share.api.panel;

import com.bytedance.ttgame.module.share.api.entity.TTShareResult;

/**
 * Receives the user's actions on the share panel.
 */
public interface OnTTPanelActionCallback {
    void onPanelClick(ITTPanelItem panelItem);

    void onPanelShow();

    /**
     * isSharing is the only detail a plain dismissal gives.
     */
    void onPanelDismiss(boolean isSharing);

    void onPanelDismissByShareCanel(TTShareResult shareResult);

    /**
     * A callback that ignores every action; callers override what they need.
     */
    class EmptyPanelActionCallback implements OnTTPanelActionCallback {
        @Override
        public void onPanelClick(ITTPanelItem panelItem) {
        }

        @Override
        public void onPanelShow() {
        }

        @Override
        public void onPanelDismiss(boolean isSharing) {
        }

        @Override
        public void onPanelDismissByShareCanel(TTShareResult shareResult) {
        }
    }
}
