/*
 * Used by IAccountService.ageGate; the verdict is one boolean, with no error path.
 */
package com.bytedance.ttgame.rocketapi.account;

/**
 * Answer of the age gate shown to the user.
 */
public interface IAgeGateCallback {

    void onResult(boolean result);
}
