// Stand-in for the maker's praise (rating) dialog library (not served by any registry): holds the app's own
// dialog.
package app.wrapper_praise_dialog_sdk;

public class PraiseDialogCfgManager {
    private static final PraiseDialogCfgManager INSTANCE = new PraiseDialogCfgManager();

    private CustomPraiseDialog customDialog;

    public static PraiseDialogCfgManager getInstance() {
        return INSTANCE;
    }

    public void setCustomDialog(CustomPraiseDialog dialog) {
        customDialog = dialog;
    }

    CustomPraiseDialog getCustomDialog() {
        return customDialog;
    }
}
