// Stand-in for the maker's praise (rating) dialog library (not served by any registry): holds the config the
// SDK hands it.
package app.wrapper_praise_dialog_sdk;

import android.app.Application;

public class PraiseDialogSdk {
    private static final PraiseDialogSdk INSTANCE = new PraiseDialogSdk();

    private IPraiseDialogConfig config;

    public static PraiseDialogSdk getInstance() {
        return INSTANCE;
    }

    public void init(IPraiseDialogConfig config, Application application) {
        this.config = config;
    }

    IPraiseDialogConfig getConfig() {
        return config;
    }
}
