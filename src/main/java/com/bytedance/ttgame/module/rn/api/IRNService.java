/*
 * Declares the React Native calls a game makes. Most take the current Activity, and results come
 * back through listeners rather than return values; only getRNDebug and getOpenWindowList return
 * data.
 */
package com.bytedance.ttgame.module.rn.api;

import android.app.Activity;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;
import com.bytedance.ttgame.module.rn.api.model.GmUploadInfo;

import java.util.List;
import java.util.Map;

/**
 * React Native service: activity pages and windows, activity notifications and game events.
 */
public interface IRNService extends IModuleApi {

    void registerRNUnityNotificationListener(IUnityNotificationListener listener);

    void fetchActivityUrlById(String activityId, IMarketListener listener);

    void appOpenMarketUrl(Activity activity, String url);

    /**
     * The longer overload adds an in-game id, a query map and a listener that follows the page as
     * it opens.
     */
    void appOpenMarketUrl(Activity activity, String url, String inGameId, Map<String, Object> queryMap, IRNPageListener listener);

    void gameHomeDidLoadWithRoleId(Activity activity, GmUploadInfo info);

    void gameWarDidFinish(Activity activity);

    void queryConfigValueByKey(Activity activity, String key, IConfigLoadListener listener);

    void queryActivityNotify(Activity activity, IConfigLoadListener listener);

    /**
     * The paired overloads differ only in listener type: one receives the value as a string, the
     * other as NotifyData objects. Passing a literal null listener is ambiguous in Java and needs
     * a cast.
     */
    void queryActivityNotifyByType(Activity activity, String type, IConfigLoadListener listener);

    void queryActivityNotifyByType(Activity activity, String type, IQueryNotifyListener listener);

    void queryActivityNotifyById(Activity activity, String id, IConfigLoadListener listener);

    void queryActivityNotifyById(Activity activity, String id, IQueryNotifyListener listener);

    void invitationPreBind(Activity activity);

    void openFaceCheck(Activity activity, String type, IMarketListener listener);

    void openFaceVerify(Activity activity, String type, IActivityListener listener);

    void updateGameConfig(Activity activity, GmUploadInfo info);

    void notifyIconClickSceneDid(Activity activity);

    void initBundlePackages(Activity activity);

    void getSceneData(Activity activity, String type, ScenseDataListener listener);

    /**
     * closeRNWindow reports through WindowListener, while hiding and showing share
     * IWindowOperationListener.
     */
    void closeRNWindow(Activity activity, String windowId, WindowListener listener);

    void hideRNWindow(Activity activity, String windowId, IWindowOperationListener listener);

    void showRNWindow(Activity activity, String windowId, IWindowOperationListener listener);

    void sendEventToRN(Activity activity, String event, String message, String windowId);

    /**
     * setRNDebug and getRNDebug form a pair for one flag.
     */
    void setRNDebug(boolean rnDebug);

    boolean getRNDebug();

    void startBind(Activity activity, IRNPageListener listener);

    /** Ids of the open RN windows. */
    List<String> getOpenWindowList();

    void popAllWindow(Activity activity);
}
