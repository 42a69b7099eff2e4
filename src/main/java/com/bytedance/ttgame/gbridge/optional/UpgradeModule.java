/*
 * Runs the upgrade service's check-and-upgrade flow for the bridge. checkUpgrade installs a
 * callback that answers the caller's GBridgeContext, either with update details plus needUpgrade
 * true or with needUpgrade false and a failure code. Without UI it also installs a custom dialog
 * that shows nothing and forwards download progress as events, then calls tryForceUpgrade on the
 * current activity. startCustomUpgrade registers the progress event and starts the upgrade, and
 * cancelCustomUpgrade cancels it.
 */
package com.bytedance.ttgame.gbridge.optional;

import android.app.Activity;

import com.bytedance.gbridge.GBridgeContext;
import com.bytedance.gbridge.annotation.GBridgeMethod;
import com.bytedance.gbridge.annotation.GBridgeParam;
import com.bytedance.ttgame.gbridge.common.GBridgeManager;
import com.bytedance.ttgame.gbridge.common.IApplicationProvider;
import com.bytedance.ttgame.gbridge.module.BaseModule;
import com.bytedance.ttgame.gbridge.plugin.ComponentsHelper;
import com.bytedance.ttgame.module.upgrade.api.ICustomDialogUI;
import com.bytedance.ttgame.module.upgrade.api.IUpgradeCallBack;
import com.bytedance.ttgame.module.upgrade.api.IUpgradeService;
import com.bytedance.ttgame.module.upgrade.api.model.UpgradeCheckResult;

import org.json.JSONObject;

public class UpgradeModule implements BaseModule {

    private String mTunnel;
    private IApplicationProvider mGameApplication;
    /**
     * Progress event name; registered in startCustomUpgrade and sent from the custom dialog's
     * downloadUpdate.
     */
    private static final String UPGRADE_DOWNLOADING = "upgradeDownloadResult";

    public UpgradeModule(String tunnel, IApplicationProvider gameApplication) {
        this.mTunnel = tunnel;
        this.mGameApplication = gameApplication;
    }

    @GBridgeMethod(callName = "checkUpgrade")
    public void checkUpgrade(@GBridgeParam("withUI") final boolean withUI, @GBridgeParam final GBridgeContext callBack) {

        final Activity activity = mGameApplication.getCurrentActivity();

        IUpgradeService service = ComponentsHelper.getComponent(IUpgradeService.class);

        // One result object is shared by all three callback methods. Fields added by the detailed
        // success callback are therefore still present when the no-argument one adds needUpgrade
        // and replies.
        final JSONObject jsonResult = new JSONObject();

        service.setUpgradeCallBack(new IUpgradeCallBack() {
            @Override
            public void onUpgradeSuccess() {
                BaseModule.add(jsonResult, "needUpgrade", true);
                callBack.callBackResult(jsonResult);
            }

            @Override
            public void onUpgradeSuccess(UpgradeCheckResult result) {
                // Copies the check result into the shared object, then calls the no-argument
                // overload, which adds needUpgrade true and sends the whole object. The reply thus
                // holds the url, version and force-upgrade fields alongside needUpgrade.
                BaseModule.add(jsonResult, "channelId", result.getChannelId());
                BaseModule.add(jsonResult, "url", result.getUrl());
                BaseModule.add(jsonResult, "backUrl", result.getBakUrl());
                BaseModule.add(jsonResult, "urlType", result.getUrlType());
                BaseModule.add(jsonResult, "text", result.getText());
                BaseModule.add(jsonResult, "targetVersion", result.getTargetVersion());
                BaseModule.add(jsonResult, "isForceUpgrade", result.isForceUpdate());
                BaseModule.add(jsonResult, "minVersion", result.getMinVersion());
                BaseModule.add(jsonResult, "maxVersion", result.getMaxVersion());
                BaseModule.add(jsonResult, "forceUpdateType", result.getForceUpdateType());

                onUpgradeSuccess();
            }

            @Override
            public void onUpgradeFailed(int i) {
                // A failed check replies with needUpgrade false and the service's code.
                BaseModule.add(jsonResult, "needUpgrade", false);
                BaseModule.add(jsonResult, "code", i);
                callBack.callBackResult(jsonResult);
            }
        });

        // Without UI the service gets a dialog whose customDialog does nothing, so no prompt is
        // shown from here. Progress from downloadUpdate is sent as events instead. With UI, this
        // call installs no dialog.
        if (!withUI) {
            service.setCustomDialog(new ICustomDialogUI() {
                @Override
                public void customDialog(UpgradeCheckResult upgradeCheckResult) {
                    //do nothing.
                }

                @Override
                public void downloadUpdate(long cur, long max, int percent) {
                    // Example: cur 512, max 1024 and percent 50 become {message: downloading,
                    // downloadStatus: 50, curBytes: 512, totalBytes: 1024}, sent on
                    // UPGRADE_DOWNLOADING.
                    JSONObject jsonResult = new JSONObject();

                    BaseModule.add(jsonResult, "message", "downloading");
                    BaseModule.add(jsonResult, "downloadStatus", percent);
                    BaseModule.add(jsonResult, "curBytes", cur);
                    BaseModule.add(jsonResult, "totalBytes", max);

                    GBridgeManager.sendEvent(mTunnel, UPGRADE_DOWNLOADING, jsonResult);
                }
            });
        }

        // Runs after the callback and the optional dialog are installed, so results and progress
        // from this check reach them.
        service.tryForceUpgrade(activity);
    }

    @GBridgeMethod(callName = "startCustomUpgrade")
    public void startCustomUpgrade() {

        // Registering here, before the upgrade starts, lets the progress events from
        // downloadUpdate go out on a registered event.
        GBridgeManager.registerEvent(mTunnel, UPGRADE_DOWNLOADING);

        IUpgradeService service = ComponentsHelper.getComponent(IUpgradeService.class);

        service.startForceUpgrade(mGameApplication.getCurrentActivity());
    }

    @GBridgeMethod(callName = "cancelCustomUpgrade")
    public void cancelCustomUpgrade() {
        // The service is fetched anew on each call; this module keeps no reference to it.
        IUpgradeService service = ComponentsHelper.getComponent(IUpgradeService.class);

        service.cancelUpgrade();
    }

    @Override
    public String getBridgeTunnel() {
        return mTunnel;
    }
}
