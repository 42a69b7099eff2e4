/*
 * Failures arrive through onFail as a code and message instead of the four success values.
 */
package com.bytedance.ttgame.sdk.module.account.api;

/**
 * Result of the age-gate query: the server time, the window type, the age limit and whether the cooling period runs.
 */
public interface IAccountAgeGateCallback {
    void onSuccess(long currentTimestamp, int windowType, int limitAge, boolean isInCoolingPeriod);

    void onFail(int code, String message);
}
