/*
 * A generic callback: onSuccess receives the typed result, and onFailure receives an IMErrorInfo
 * with the code and log id.
 */
package com.bytedance.ttgame.module.im.api.listener;

import com.bytedance.ttgame.module.im.api.model.IMErrorInfo;

/**
 * Receives the result of an IM request.
 */
public interface IMRequestListener<T> {
    void onSuccess(T result);

    void onFailure(IMErrorInfo error);
}
