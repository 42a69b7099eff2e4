/*
 * Upgrade entry points: setters register the callback and the custom dialog, tryForceUpgrade and
 * startForceUpgrade each take the activity, and cancelUpgrade takes nothing.
 */
package com.bytedance.ttgame.module.upgrade.api;

import android.app.Activity;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;

/**
 * App upgrade service: checks for a newer version and downloads it, with the SDK's dialog or a
 * custom one.
 */
public interface IUpgradeService extends IModuleApi {

    void setUpgradeCallBack(IUpgradeCallBack callBack);

    void setCustomDialog(ICustomDialogUI dialogUI);

    void tryForceUpgrade(Activity activity);

    void startForceUpgrade(Activity activity);

    void cancelUpgrade();
}
