/*
 * Contract for screens that can show and hide a loading indicator.
 */
package app.tt_sdk_common;

/**
 * A screen that can show and hide a loading indicator.
 */
public interface LoadingCapable {
    void showLoading();

    void hideLoading();
}
