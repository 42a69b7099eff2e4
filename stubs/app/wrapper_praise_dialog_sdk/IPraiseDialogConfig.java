// Stand-in for the maker's praise (rating) dialog library (not served by any registry): the config
// the SDK hands it at init.
package app.wrapper_praise_dialog_sdk;

public interface IPraiseDialogConfig {
    IPraiseDialogNetwork getNetwork();

    IPraiseDialogAppConfig getAppConfig();

    IPraiseDialogUIConfig getUIConfig();

    IPraiseDialogLocalConditionConfig getLocalConditionConfig();
}
