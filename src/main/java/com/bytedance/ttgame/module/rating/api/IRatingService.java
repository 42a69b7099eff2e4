/*
 * Declares the rating module's public API: showing the rating dialog from an IRatingConfig, older
 * callback-based show and dismiss calls kept as deprecated, and a hook for a custom dialog UI.
 */
package com.bytedance.ttgame.module.rating.api;

import android.app.Activity;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;
import com.bytedance.ttgame.module.rating.api.callback.ICustomRatingDialog;
import com.bytedance.ttgame.module.rating.api.configration.IRatingConfig;

public interface IRatingService extends IModuleApi {

    /**
     * 展示弹窗样式
     */
    void showRatingView(Activity activity, IRatingConfig config);

    @Deprecated
    void showRatingView(Activity activity, IRatingViewCallback callback);

    @Deprecated
    void dismissRatingView();

    void setCustomUICallback(ICustomRatingDialog callback);

}
