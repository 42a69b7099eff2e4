/*
 * Serves the share kit's network needs. It picks a service host by build flavor and region, and
 * sends GET and POST requests through a Retrofit instance created for each URL, together with the
 * TTHttpApi service. Neither request method reads its flag argument.
 */
package app.optional.share;

import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.framework.module.util.FlavorUtilKt;
import com.bytedance.ttgame.main.internal.net.IRetrofit;
import com.bytedance.ttgame.main.internal.net.IRetrofitService;
import com.bytedance.ttgame.main.internal.net.TTHttpApi;
import com.bytedance.ttgame.module.share.api.depend.ITTShareNetworkConfig;
import com.bytedance.ttgame.sdk.module.utils.I18nUtils;

import org.json.JSONObject;

public class ShareNetworkConfigImpl implements ITTShareNetworkConfig {

    /**
     * 注意这个host的 https:// 是必填的
     *
     * @return string
     */
    @Override
    public String getHost() {
        String host = "";
        // Non-international builds get the first host. International builds choose between the
        // other two by whether I18nUtils reports an American region.
        if (!FlavorUtilKt.isI18nFlavor()) {
            host ="https://cn.service.example";
        } else {
            if (I18nUtils.isAmerica()) {
                host = "https://us.service.example";
            } else {
                host = "https://asia.service.example";
            }
        }
        return host;
    }

    /**
     * 执行 Get 请求
     */
    @Override
    public String executeGet(int flag, String url) throws Exception {
        // Any failure is printed and turned into a null response instead of being thrown.
        try {
            IRetrofit retrofit = ModuleManager.INSTANCE.getService(IRetrofitService.class).createNewRetrofit(url);
            return ModuleManager.INSTANCE.getService(TTHttpApi.class).get(retrofit, false, url, null, null, null);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 执行 Post 请求
     */
    @Override
    public String executePost(int flag, String url, JSONObject jsonObject) throws Exception {
        // The JSON text is encoded as bytes with the platform default charset and sent as the
        // body. Unlike executeGet, nothing is caught here, so failures reach the caller.
        byte[] body = jsonObject.toString().getBytes();
        IRetrofit retrofit = ModuleManager.INSTANCE.getService(IRetrofitService.class).createNewRetrofit(url);
        return ModuleManager.INSTANCE.getService(TTHttpApi.class).doPost(retrofit, url,
                null, new TTHttpApi.TTHttpBody(null, body));
    }

    /**
     * 不需要处理异常的时候就返回0
     */
    @Override
    public int checkResponseException(Throwable throwable) {
        throwable.printStackTrace();
        // The stack trace is printed for every throwable before the fixed 0 result is returned.
        return 0;
    }
}
