/*
 * Each call gets the context along with that event's result; one method, so a lambda fits.
 */
package com.bytedance.ttgame.sdk.module.account.api;

import android.content.Context;

/**
 * Told about every login status event the account service receives.
 */
public interface ILoginStatusListener {
    void onLogin(Context context, TTUserInfoResult result);
}
