// Stand-in for the maker's praise (rating) dialog library (not served by any registry): the app's own dialog,
// shown in place of the library's when the app config asks for no default dialog.
package app.wrapper_praise_dialog_sdk;

public interface CustomPraiseDialog {
    void show(PraiseDialogActions actions);
}
