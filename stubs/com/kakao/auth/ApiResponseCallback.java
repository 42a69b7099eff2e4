// Stand-in for the Kakao SDK (sign-in is not part of this SDK build): a request callback.
package com.kakao.auth;

import com.kakao.network.ErrorResult;

/** Told how a Kakao request ended. */
public abstract class ApiResponseCallback<T> {
    public abstract void onSessionClosed(ErrorResult errorResult);

    public abstract void onNotSignedUp();

    public abstract void onFailure(ErrorResult errorResult);

    public abstract void onSuccess(T result);

    public abstract void onFailureForUiThread(ErrorResult errorResult);
}
