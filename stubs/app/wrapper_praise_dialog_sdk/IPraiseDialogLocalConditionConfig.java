// Stand-in for the maker's praise (rating) dialog library (not served by any registry): the app's own
// condition for showing the dialog.
package app.wrapper_praise_dialog_sdk;

public interface IPraiseDialogLocalConditionConfig {
    boolean isConditionEnabled();

    boolean isConditionSatisfied();
}
