// Stand-in for the Facebook SDK (sign-in is not part of this SDK build): its result callback.
package com.facebook;

/** Told how a Facebook request ended. */
public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
