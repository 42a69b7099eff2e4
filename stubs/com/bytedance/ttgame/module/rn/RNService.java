// Stand-in for the optional React Native module (a whole page engine, not part of this project):
// it answers every page, window or config request as failed,
// since no React Native runtime is here to serve it.
package com.bytedance.ttgame.module.rn;

import android.app.Activity;

import com.bytedance.ttgame.module.rn.api.IActivityListener;
import com.bytedance.ttgame.module.rn.api.IConfigLoadListener;
import com.bytedance.ttgame.module.rn.api.IMarketListener;
import com.bytedance.ttgame.module.rn.api.IQueryNotifyListener;
import com.bytedance.ttgame.module.rn.api.IRNPageListener;
import com.bytedance.ttgame.module.rn.api.IRNService;
import com.bytedance.ttgame.module.rn.api.IUnityNotificationListener;
import com.bytedance.ttgame.module.rn.api.IWindowOperationListener;
import com.bytedance.ttgame.module.rn.api.ScenseDataListener;
import com.bytedance.ttgame.module.rn.api.WindowListener;
import com.bytedance.ttgame.module.rn.api.model.GmUploadInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RNService implements IRNService {

    private boolean debug;

    /** No runtime is here to raise notifications. */
    public void registerRNUnityNotificationListener(IUnityNotificationListener listener) {
    }

    public void fetchActivityUrlById(String activityId, IMarketListener listener) {
        listener.onMarketListGet("");
    }

    public void appOpenMarketUrl(Activity activity, String url) {
    }

    public void appOpenMarketUrl(Activity activity, String url, String inGameId, Map<String, Object> queryMap,
                                 IRNPageListener listener) {
        listener.onFailed();
    }

    public void gameHomeDidLoadWithRoleId(Activity activity, GmUploadInfo info) {
    }

    public void gameWarDidFinish(Activity activity) {
    }

    public void queryConfigValueByKey(Activity activity, String key, IConfigLoadListener listener) {
        listener.onfailed();
    }

    public void queryActivityNotify(Activity activity, IConfigLoadListener listener) {
        listener.onfailed();
    }

    public void queryActivityNotifyByType(Activity activity, String type, IConfigLoadListener listener) {
        listener.onfailed();
    }

    public void queryActivityNotifyByType(Activity activity, String type, IQueryNotifyListener listener) {
        listener.onFailed();
    }

    public void queryActivityNotifyById(Activity activity, String id, IConfigLoadListener listener) {
        listener.onfailed();
    }

    public void queryActivityNotifyById(Activity activity, String id, IQueryNotifyListener listener) {
        listener.onFailed();
    }

    public void invitationPreBind(Activity activity) {
    }

    public void openFaceCheck(Activity activity, String type, IMarketListener listener) {
        listener.onMarketListGet("");
    }

    public void openFaceVerify(Activity activity, String type, IActivityListener listener) {
        listener.onMarketListGet(new ArrayList<>());
    }

    public void updateGameConfig(Activity activity, GmUploadInfo info) {
    }

    public void notifyIconClickSceneDid(Activity activity) {
    }

    public void initBundlePackages(Activity activity) {
    }

    public void getSceneData(Activity activity, String type, ScenseDataListener listener) {
        listener.onFailed();
    }

    public void closeRNWindow(Activity activity, String windowId, WindowListener listener) {
        listener.onWindowClosed(false);
    }

    public void hideRNWindow(Activity activity, String windowId, IWindowOperationListener listener) {
        listener.onOperationResult(false);
    }

    public void showRNWindow(Activity activity, String windowId, IWindowOperationListener listener) {
        listener.onOperationResult(false);
    }

    public void sendEventToRN(Activity activity, String event, String message, String windowId) {
    }

    public void setRNDebug(boolean rnDebug) {
        debug = rnDebug;
    }

    public boolean getRNDebug() {
        return debug;
    }

    public void startBind(Activity activity, IRNPageListener listener) {
        listener.onFailed();
    }

    public List<String> getOpenWindowList() {
        return new ArrayList<>();
    }

    public void popAllWindow(Activity activity) {
    }
}
