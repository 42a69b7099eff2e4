/*
 * Turns off local display conditions for the praise dialog SDK: both checks return false whatever
 * the device state.
 */
package com.bytedance.ttgame.module.rating.configration;

import app.wrapper_praise_dialog_sdk.IPraiseDialogLocalConditionConfig;

public class PraiseDialogLocalConditionCfgImpl implements IPraiseDialogLocalConditionConfig {
    @Override
    public boolean isConditionEnabled() {
        return false;
    }

    @Override
    public boolean isConditionSatisfied() {
        return false;
    }
}
