/*
 * Supplies the share keys by copying the shareKeys held in the given TTShareConfig into a new
 * JSONObject.
 */
package app.optional.share;

import com.bytedance.ttgame.module.share.api.depend.ITTShareKeyConfig;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class ShareKeyConfigImpl implements ITTShareKeyConfig {
    private TTShareConfig appConfig;

    public ShareKeyConfigImpl(TTShareConfig appConfig) {
        this.appConfig = appConfig;
    }

    @Override
    public JSONObject getKeys() {
        JSONObject obj = null;
        if (appConfig != null) {
            try {
                // Parsing the text of shareKeys produces a separate object. A parse failure is
                // logged and leaves the result null.
                obj = new JSONObject(appConfig.shareKeys.toString());
            } catch (JSONException e) {
                Timber.e(e.getMessage());
            }
        }
        // Null when there is no config or when the copy failed.
        return obj;
    }
}
