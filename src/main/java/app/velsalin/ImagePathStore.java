/*
 * Singleton over the "share_sdk_config" preferences that stores the token rule and the server's
 * panel list as strings.
 */
package app.velsalin;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 分享 SDK 的本地存储：口令规则与服务端下发的分享面板
 */
public class ImagePathStore {
    private static final ImagePathStore INSTANCE = new ImagePathStore();
    private static final String PREFS = "share_sdk_config";

    public static ImagePathStore getInstance() {
        return INSTANCE;
    }

    public void setTokenRegex(String tokenRegex) {
        // apply writes to disk in the background, while reads in this process see the new value at
        // once.
        prefs().edit().putString("token_regex", tokenRegex).apply();
    }

    public void setPanelList(String panelList) {
        prefs().edit().putString("panel_list", panelList).apply();
    }

    /** The panels as the server last sent them (a JSON array), null before that. */
    public String getPanelList() {
        return prefs().getString("panel_list", null);
    }

    private SharedPreferences prefs() {
        // Looked up on every call, so the share manager's application must be set first.
        return ShareManager.getInstance().getApplication().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
