/*
 * Adapts a Retrofit built by TTRetrofitFactory for one base URL to the IRetrofit interface, and
 * create delegates to it to build service proxies.
 */
package sdk.main;

import com.bytedance.retrofit2.Retrofit;
import com.bytedance.ttgame.main.internal.net.IRetrofit;
import com.bytedance.ttgame.main.internal.net.retrofit.TTRetrofitFactory;

public class RetrofitWrapper implements IRetrofit {
    final Retrofit retrofit;

    public RetrofitWrapper(String url){
        retrofit = TTRetrofitFactory.createCompatibleRetrofit(url);
    }

    @Override
    public <T> T create(Class<T> clazz) {
        return retrofit.create(clazz);
    }
}
