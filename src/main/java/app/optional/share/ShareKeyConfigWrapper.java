/*
 * Forwards getKeys to an ITTShareKeyConfig for the IShareKeyConfig interface, and returns null
 * when no delegate was given.
 */
package app.optional.share;

import com.bytedance.ttgame.module.share.api.depend.ITTShareKeyConfig;
import com.bytedance.ug.sdk.share.api.depend.IShareKeyConfig;

import org.json.JSONObject;

public class ShareKeyConfigWrapper implements IShareKeyConfig {

    private ITTShareKeyConfig keyConfig;

    public ShareKeyConfigWrapper(ITTShareKeyConfig keyConfig) {
        this.keyConfig = keyConfig;
    }

    @Override
    public JSONObject getKeys() {
        return keyConfig != null ? keyConfig.getKeys() : null;
    }

}
