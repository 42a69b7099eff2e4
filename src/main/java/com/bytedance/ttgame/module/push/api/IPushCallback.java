/*
 * Invoked by IntransitActivity when a push notification is opened, with its URL and extra.
 */
package com.bytedance.ttgame.module.push.api;

/**
 * Told when a push is received.
 */
public interface IPushCallback {
    void onReceivedPush(PushInfo pushInfo);
}
