/*
 * Upgrade outcome: two success overloads, one with and one without an UpgradeCheckResult, and
 * failure as an int code.
 */
package com.bytedance.ttgame.module.upgrade.api;

import com.bytedance.ttgame.module.upgrade.api.model.UpgradeCheckResult;

/**
 * Result of an upgrade check.
 */
public interface IUpgradeCallBack {

    void onUpgradeSuccess();

    void onUpgradeSuccess(UpgradeCheckResult result);

    void onUpgradeFailed(int code);
}
