/*
 * Adapts an ITTShareNetworkConfig to IShareNetworkConfig by forwarding each call unchanged,
 * including any exceptions thrown by the request methods.
 */
package app.optional.share;

import com.bytedance.ttgame.module.share.api.depend.ITTShareNetworkConfig;
import com.bytedance.ug.sdk.share.api.depend.IShareNetworkConfig;

import org.json.JSONObject;

public class ShareNetworkConfigWrapper implements IShareNetworkConfig {
    private ITTShareNetworkConfig networkConfig;

    public ShareNetworkConfigWrapper(ITTShareNetworkConfig networkConfig){
        this.networkConfig = networkConfig;
    }

    @Override
    public String getHost() {
        // With no delegate, the host and both request results are null rather than an error.
        return networkConfig != null ? networkConfig.getHost() : null;
    }

    @Override
    public String executeGet(int i, String s) throws Exception {
        return networkConfig != null ? networkConfig.executeGet(i, s) : null;
    }

    @Override
    public String executePost(int i, String s, JSONObject jsonObject) throws Exception {
        return networkConfig != null ? networkConfig.executePost(i, s, jsonObject) : null;
    }

    @Override
    public int checkResponseException(Throwable throwable) {
        // Falls back to 0, the same value ShareNetworkConfigImpl returns for every throwable.
        return networkConfig != null ? networkConfig.checkResponseException(throwable) : 0;
    }
}
