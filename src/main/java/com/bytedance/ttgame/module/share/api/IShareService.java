/*
 * Declares how the game starts a share: a TTShareModel directly or through the panel built from
 * TTPanelContent, plain TTShareData, or a background share. Every method returns void or a flag,
 * so results come back through the TTShareEventCallback carried in the model or data.
 */
package com.bytedance.ttgame.module.share.api;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;
import com.bytedance.ttgame.module.share.api.entity.TTShareData;
import com.bytedance.ttgame.module.share.api.entity.TTShareModel;
import com.bytedance.ttgame.module.share.api.panel.TTPanelContent;

/**
 * Share service: shares content to a channel directly, through the share panel, or in the background.
 */
public interface IShareService extends IModuleApi {
    void showPanel(Activity activity, TTPanelContent panelContent);

    void share(Activity activity, TTShareModel shareModel);

    boolean shareBehindEnable();

    void shareContentBehind(Activity activity, TTShareModel shareModel, boolean withAnchor);

    /** Shares plain content, through the panel when showPanel is set. */
    void shareContent(TTShareData data, boolean showPanel);

    /** Shares plain content in the background. */
    void shareContentSilent(TTShareData data, boolean anchorDefaultMedia);

    /**
     * Arguments match Activity.onActivityResult, so the host activity can pass its own on
     * unchanged.
     */
    void handleShareResultOnActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * Takes the activity plus the arguments of Activity.onRequestPermissionsResult.
     */
    void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);

    /** Sets the share service up for the application, once, in the main process. */
    void register(Application application);
}
