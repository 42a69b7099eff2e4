/*
 * Generic single-method callback that has only a success path.
 */
package com.bytedance.ttgame.module.cloud.api;

/**
 * Receives the result of a cloud config request.
 */
public interface ICloudServiceCallback<T> {
    void onSuccess(T data);
}
