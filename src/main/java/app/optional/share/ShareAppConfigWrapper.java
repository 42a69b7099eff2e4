/*
 * Adapts an ITTShareAppConfig to the IShareAppConfig interface by forwarding each call. With no
 * delegate, openPage does nothing and every getter returns null.
 */
package app.optional.share;

import android.content.Context;

import com.bytedance.ttgame.module.share.api.depend.ITTShareAppConfig;
import com.bytedance.ug.sdk.share.api.depend.IShareAppConfig;

import org.json.JSONObject;

public class ShareAppConfigWrapper implements IShareAppConfig {

    private ITTShareAppConfig appConfig;

    public ShareAppConfigWrapper(ITTShareAppConfig appConfig) {
        // A null delegate leaves the field null, and each method below checks for that before
        // forwarding.
        if (appConfig != null) {
            this.appConfig = appConfig;
        }
    }

    @Override
    public void openPage(Context context, String url) {
        if (appConfig != null) {
            appConfig.openPage(context, url);
        }
    }

    @Override
    public String getAppId() {
        // Gives null when the delegate is missing, whereas ShareAppConfigImpl gives an empty app
        // id when its own config is missing.
        return appConfig != null ? appConfig.getAppId() : null;
    }

    @Override
    public String getDeviceId() {
        return appConfig != null ? appConfig.getDeviceId() : null;
    }

    @Override
    public JSONObject getExtraConfig() {
        return appConfig != null ? appConfig.getExtraConfig() : null;
    }
}
