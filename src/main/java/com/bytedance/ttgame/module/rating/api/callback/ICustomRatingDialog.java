/*
 * A single method with no arguments; the caller supplies the dialog itself.
 */
package com.bytedance.ttgame.module.rating.api.callback;

/**
 * Told when the caller's own rating dialog should be shown.
 */
public interface ICustomRatingDialog {
    void onCustomRatingShow();
}
