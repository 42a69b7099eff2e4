/*
 * The custom dialog calls these to report showing, dismissal and button clicks.
 */
package com.bytedance.ttgame.module.rating.api.callback;

/**
 * Actions a custom rating dialog reports back to the rating module.
 */
public interface IRatingDialogCallback {
    void onFeedbackBtnClick();

    void onDialogShow();

    void onDialogDismiss();

    void onPraiseBtnClick();
}
