// Stand-in for the maker's praise (rating) dialog library (not served by any registry): what a dialog tells
// the library: shown, dismissed, praise or feedback chosen.
package app.wrapper_praise_dialog_sdk;

public interface PraiseDialogActions {
    void onFeedbackBtnClick();

    void onDialogShow();

    void onDialogDismiss();

    void onPraiseBtnClick();
}
