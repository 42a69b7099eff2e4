/*
 * Single-method callback for channel steps.
 */
package com.bytedance.ttgame.channelapi;

/**
 * Answer of a channel step: an error code (0 is success) and its result.
 */
public interface IChannelCallback<T> {
    void onResult(int errorCode, T result);
}
