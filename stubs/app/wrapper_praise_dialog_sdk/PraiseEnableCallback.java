// Stand-in for the maker's praise (rating) dialog library (not served by any registry): the answer of the
// praise backend (code 100: the dialog may show).
package app.wrapper_praise_dialog_sdk;

public interface PraiseEnableCallback {
    void onResult(int code, String message);
}
