/*
 * Adapts one share config to the share SDK's config interface by handing out app and key views of
 * it.
 */
package app.optional.share;

import com.bytedance.ttgame.module.share.api.depend.ITTShareAppConfig;
import com.bytedance.ttgame.module.share.api.depend.ITTShareConfig;
import com.bytedance.ttgame.module.share.api.depend.ITTShareKeyConfig;

/**
 * The share config ("share" in config.json) as the app and key configs the share SDK takes.
 */
public class ShareConfigAdapter implements ITTShareConfig {
    private final TTShareConfig shareConfig;

    public ShareConfigAdapter(TTShareConfig shareConfig) {
        this.shareConfig = shareConfig;
    }

    @Override
    public ITTShareAppConfig getAppConfig() {
        // Each call builds a new wrapper around the same config object held here.
        return new ShareAppConfigImpl(shareConfig);
    }

    @Override
    public ITTShareKeyConfig getKeyConfig() {
        return new ShareKeyConfigImpl(shareConfig);
    }
}
