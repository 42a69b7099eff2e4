/*
 * Supplies the praise dialog SDK with app data and reacts to its events. App ID and device ID come
 * from the main internal service on each call. Package name, feedback navigation and the
 * default-dialog flag are delegated to the IRatingConfig given at construction. Dialog events are
 * turned into RatingTracker reports.
 */
package com.bytedance.ttgame.module.rating.configration;

import android.content.Context;

import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.rating.api.configration.IRatingConfig;

import app.optional.rating.RatingTracker;
import app.wrapper_praise_dialog_sdk.IPraiseDialogAppConfig;

import org.json.JSONObject;

public class PraiseDialogAppConfigImpl implements IPraiseDialogAppConfig {
    private static final String TAG = "PraiseDialogAppConfigImpl";
    private IRatingConfig mConfig;

    public PraiseDialogAppConfigImpl(IRatingConfig config) {
        this.mConfig = config;
    }

    @Override
    public String getAppId() {
        return ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().appId;
    }

    @Override
    public String getDeviceId() {
        return ModuleManager.INSTANCE.getService(IMainInternalService.class).getDeviceId();
    }

    @Override
    public String getPackageName() {
        return mConfig.packageName();
    }

    @Override
    public void onEvent(String event, JSONObject params) {
        // The show event becomes an exposure report, and the bad, good and close events become
        // click reports labelled bad, good and cancel. Any other event is ignored. A null event
        // would throw NullPointerException, as a switch on a String does.
        switch (event) {
            case "evaluate_pop_show": {
                RatingTracker.reportExposure();
                break;
            }
            case "evaluate_pop_bad": {
                RatingTracker.reportClick("bad");
                break;
            }
            case "evaluate_pop_good": {
                RatingTracker.reportClick("good");
                break;
            }
            case "evaluate_pop_close": {
                RatingTracker.reportClick("cancel");
                break;
            }
        }
    }

    @Override
    public void goToFeedback(Context context, String s) {
        mConfig.goToFeedback(context, s);
    }

    @Override
    public boolean needShowDefaultDialog() {
        return mConfig.needShowDefaultDialog();
    }

    @Override
    public boolean isDebug() {
        // Debug mode is always reported as off.
        return false;
    }
}
