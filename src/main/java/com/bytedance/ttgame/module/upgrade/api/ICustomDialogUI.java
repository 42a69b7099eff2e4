/*
 * Lets the game draw its own upgrade prompt from an UpgradeCheckResult and show download progress
 * as cur and max counts plus a percent.
 */
package com.bytedance.ttgame.module.upgrade.api;

import com.bytedance.ttgame.module.upgrade.api.model.UpgradeCheckResult;

/**
 * Replaces the SDK's upgrade dialog and receives download progress.
 */
public interface ICustomDialogUI {

    void customDialog(UpgradeCheckResult result);

    void downloadUpdate(long cur, long max, int percent);
}
