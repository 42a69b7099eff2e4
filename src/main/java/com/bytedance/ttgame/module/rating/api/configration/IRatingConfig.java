/*
 * Implemented by the game; every option is a method, so values are read when asked for, not stored
 * here.
 */
package com.bytedance.ttgame.module.rating.api.configration;

import android.content.Context;

/**
 * Options for showing the rating dialog.
 */
public interface IRatingConfig {
    void goToFeedback(Context context, String message);

    boolean needShowDefaultDialog();

    IRatingUIConfig defaultUIConfig();

    boolean serverJudge();

    String packageName();
}
