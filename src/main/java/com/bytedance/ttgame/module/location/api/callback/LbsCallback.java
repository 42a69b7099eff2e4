/*
 * Each request ends either in onSuccess with typed data or in onFailed with an ErrorRep.
 */
package com.bytedance.ttgame.module.location.api.callback;

import com.bytedance.ttgame.module.location.api.model.lbs.ErrorRep;

/**
 * Result of a location service request.
 */
public interface LbsCallback<T> {

    void onSuccess(T data);

    void onFailed(ErrorRep errorRep);
}
