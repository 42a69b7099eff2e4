/*
 * Performs the praise dialog SDK's HTTP calls through a Retrofit client aimed at the SDK server
 * URL, built once per instance. Both requests run synchronously via execute(), so they block the
 * calling thread and return the raw response body. Any failure is rethrown unchecked through
 * sneakyThrow. getErrorCode reports 0 for every throwable.
 */
package com.bytedance.ttgame.module.rating.configration;

import android.util.Pair;

import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.main.internal.net.IRetrofit;
import com.bytedance.ttgame.main.internal.net.IRetrofitService;
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;

import app.optional.rating.RatingApi;
import app.welderix.NetManager;
import app.welderix.UrlSplitter;
import app.wrapper_praise_dialog_sdk.IPraiseDialogNetwork;

import java.util.LinkedHashMap;
import java.util.Map;

public class PraiseDialogNetworkImpl implements IPraiseDialogNetwork {
	private IRetrofit mRetrofit;
	
    public PraiseDialogNetworkImpl() {
        mRetrofit = ModuleManager.INSTANCE.getService(IRetrofitService.class).createNewRetrofit(
                ChannelConstants.BSDK_SERVER_URL);
    }
    

    @Override
    public String getRatingText(int uid, String fAppId) {
    	RatingApi api = mRetrofit.create(RatingApi.class);
		
		try {
			// body() is null for a non-successful response, so callers can get null without an
			// exception.
			String bodyString = api.getRatingText(true, fAppId, uid).execute().body();
			return bodyString;
		} catch (Throwable tr) {
			throw sneakyThrow(tr);
		}
	}

    @Override
    public String postForm(int uid, String url, Map<String, String> headers) {
    	RatingApi api = mRetrofit.create(RatingApi.class);
		Map<String, String> params = new LinkedHashMap<>();
        // params is filled by UrlSplitter and sent as the form fields. A null pair returns null
        // without making a request.
        Pair<String, String> pair = UrlSplitter.split(url, params);
        if (null == pair) {
            return null;
        }
        String domain = pair.first;
        String part = pair.second;
        // The caller's headers map is handed to NetManager before the request is sent with that
        // same map.
        NetManager.applyLogMap(headers, true);
		
		try {
			String bodyString = api.postForm(uid, domain + part, params, headers).execute().body();
			return bodyString;
		} catch (Throwable tr) {
			throw sneakyThrow(tr);
		}
	}

    @Override
    public int getErrorCode(Throwable th) {
        return 0;
    }
    
    /**
     * The cast to T erases to Throwable, so checked exceptions escape without being declared. The
     * RuntimeException return type lets callers write throw sneakyThrow(tr), yet the method never
     * returns.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
    	throw (T) t;
    }
}
