/*
 * Hands out API services built by one Retrofit that points at the account server address; the
 * platform's Retrofit service creates it when this object is constructed.
 */
package app.obladex;

import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.main.internal.net.IRetrofit;
import com.bytedance.ttgame.main.internal.net.IRetrofitService;
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;

/**
 * The account server's Retrofit, built once on the account (bsdk) host.
 */
public class RetrofitInitializer implements IRetrofit {
    /**
     * Built per instance in the field initializer, so the Retrofit service must be registered
     * before construction, and every create call reuses it.
     */
    private final IRetrofit retrofit = ModuleManager.INSTANCE.getService(IRetrofitService.class)
            .createNewRetrofit(ChannelConstants.BSDK_SERVER_URL);

    @Override
    public <T> T create(Class<T> service) {
        return retrofit.create(service);
    }
}
