/*
 * Only onShareResultEvent is abstract; the permission, download and status events carry
 * TTSharePermissionType, TTShareDownloadStatus and TTShareStatus values and default to doing
 * nothing.
 */
package com.bytedance.ttgame.module.share.api.callback;

import com.bytedance.ttgame.module.share.api.entity.TTShareDownloadStatus;
import com.bytedance.ttgame.module.share.api.entity.TTShareModel;
import com.bytedance.ttgame.module.share.api.entity.TTSharePermissionType;
import com.bytedance.ttgame.module.share.api.entity.TTShareResult;
import com.bytedance.ttgame.module.share.api.entity.TTShareStatus;

/**
 * Receives the result of a share and the status changes of a background share.
 */
public interface TTShareEventCallback {
    void onShareResultEvent(TTShareResult result);

    /**
     * Because the defaults do nothing, a lambda or anonymous class need only supply
     * onShareResultEvent.
     */
    default void onPermissionGrantedEvent(TTSharePermissionType type, TTShareModel model, String permission) {
    }

    default void onDownloadEvent(TTShareDownloadStatus status, String url, TTShareModel model) {
    }

    default void onStatusEvent(TTShareStatus status) {
    }

    /**
     * A callback that ignores every event; callers override what they need.
     */
    class EmptyShareEventCallBack implements TTShareEventCallback {
        /**
         * This is the only required body, and it is empty, so a subclass that forgets to override
         * it silently drops the result.
         */
        @Override
        public void onShareResultEvent(TTShareResult result) {
        }
    }
}
