/*
 * Adapts the app's platform services into the AccountSdkConfig that the account SDK reads. It
 * supplies the passport host, the context, a network layer, a monitor, verification and security
 * handlers, and fixed feature flags. Each network request turns its Header2 list into retrofit
 * Header objects and runs a blocking call through a Retrofit built for the request URL.
 * toSsResponse then converts the SsResponse back into an HttpResponse. Monitor events are
 * forwarded to the main internal service's log sender, and the user and device ids go to the
 * app-log wrappers. Each getter builds a new object per call; only the context is held as state.
 */
package app.obladex;

import android.content.Context;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.retrofit2.client.Header;
import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.main.internal.net.IRetrofitService;
import com.bytedance.ttgame.sdk.module.account.api.AuthorizeApi;
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;
import com.bytedance.ttgame.sdk.module.utils.CertDateInvalidUtlis;

import app.telvivel.AppLogListener;
import app.telvivel.AccountNetwork;
import app.telvivel.AccountSdkConfig;
import app.telvivel.Header2;
import app.telvivel.HttpResponse;
import app.telvivel.BdTruingSdk;
import app.telvivel.AccountSecSdk;
import app.wrapper_applog.AppLogDevice;
import app.wrapper_applog.AppLogUser;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class AccountEnvironment implements AccountSdkConfig {
    /**
     * Returned unchanged by getApplicationContext, so whatever Context the constructor receives is
     * what the SDK treats as the application context.
     */
    private Context context;

    public AccountEnvironment(Context context) {
        this.context = context;
    }

    @Override
    public String host() {
        // Read from the channel constants on every call, not cached here.
        return ChannelConstants.getHostToPassport();
    }

    /**
     * 提供全局的applicationContext
     */
    @Override
    public Context getApplicationContext() {
        return this.context;
    }

    /**
     * 网络相关，如添加公共请求头，统一网络层错误检测和处理等
     */
    @Override
    public AccountNetwork getNetwork() {
        // A new AccountNetwork is created on each call; it keeps no state of its own and routes
        // both request methods through the shared toHeaders and toSsResponse helpers.
        return new AccountNetwork() {
            @Override
            public HttpResponse executeGet(int timeout, String url, List<Header2> list) throws Exception {
                // A Retrofit instance is created per request from the URL, and the same full URL
                // is passed again to the passport GET method of AuthorizeApi.
                Call<String> call = ModuleManager.INSTANCE.getService(IRetrofitService.class).createNewRetrofit(url)
                        .create(AuthorizeApi.class)
                        .ttAccountWithPassportGet(true, url, null, toHeaders(list), null);
                // Call.execute() is synchronous, so the request runs on the caller's thread and
                // any network failure propagates out of executeGet as the declared Exception.
                SsResponse<String> ssResponse = (SsResponse<String>) call.execute();

                return toSsResponse(ssResponse);
            }

            @Override
            public HttpResponse executePost(int timeout, String url, Map<String, String> paramsMap, List<Header2> list) throws Exception {
                // Same per-request Retrofit pattern as executeGet; paramsMap is handed to the
                // passport POST method as its parameters, with the converted headers.
                Call<String> call = ModuleManager.INSTANCE.getService(IRetrofitService.class).createNewRetrofit(url)
                        .create(AuthorizeApi.class)
                        .ttAccountWithPassportPost(true, url, toHeaders(list), paramsMap);
                SsResponse<String> ssResponse = (SsResponse<String>) call.execute();

                return toSsResponse(ssResponse);
            }

            @Override
            public HttpResponse postFile(int timeout, String url, Map<String, String> paramsMap, String inputName, String filePath, List<Header2> list) throws Exception {
                return null;
            }

            @Override
            public int checkResponseException(Context context, Throwable throwable) {
                // code reported when the certificate date check fails
                if (throwable != null && CertDateInvalidUtlis.isCertDateInvalid(throwable.getMessage())) {
                    return -100030;
                } else {
                    return 0;
                }

            }
        };
    }

    /**
     * @return 监控上报
     */
    @Override
    public AppLogListener getMonitor() {
        return new AppLogListener() {
            @Override
            public void onEvent(String s, JSONObject jsonObject) {
                // The event name and JSON payload are forwarded unchanged to the main internal
                // service.
                ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(s, jsonObject);
            }

            @Override
            public void setAppLogInfo(long uid, String did) {
                // The uid and device id are stored in the separate app-log user and device
                // wrappers.
                AppLogUser.setUserId(uid);
                AppLogDevice.setDeviceId(did);
            }
        };
    }

    /**
     * 二次验证相关
     */
    @Override
    public BdTruingSdk getIBdTruing() {
        // A fresh DefaultVerifyHandler is returned on every call rather than a shared instance.
        return new DefaultVerifyHandler();
    }

    @Override
    public AccountSecSdk getISec() {
        return new AccountSecSdkImpl();
    }

    /**
     * 验证码相关
     */
    @Override
    public boolean isSecureCaptchaEnabled() {
        // Fixed answers for the SDK: secure captcha off here, not a local test, login info not
        // saved, and multi-account login enabled below.
        return false;
    }

    @Override
    public boolean isLocalTest() {
        return false;
    }

    @Override
    public boolean isSaveLoginInfo() {
        return false;
    }

    /**
     * 是否支持多账号登录
     */
    @Override
    public boolean isSupportMultiLogin() {
        return true;
    }

    /**
     * Copies name/value pairs in order; an empty list gives an empty list, while a null list or a
     * null element throws NullPointerException.
     */
    private List<Header> toHeaders(List<Header2> headers2) {
        List<Header> list = new ArrayList<>();

        for (int i = 0; i < headers2.size(); i++) {
            list.add(new Header(headers2.get(i).getName(), headers2.get(i).getValue()));
        }

        return list;
    }

    /**
     * Returns null when ssResponse is null. Without a raw response, url stays "" and status stays
     * -1. Null header entries are skipped. For example, raw status 200 with headers [A, null]
     * gives HttpResponse(url, 200, [A], body). The body is cast to String, matching the
     * Call<String> used above.
     */
    private HttpResponse toSsResponse(SsResponse ssResponse) {
        if (ssResponse != null) {
            String url = "";
            int status = -1;
            if (ssResponse.raw() != null) {
                url = ssResponse.raw().getUrl();
                status = ssResponse.raw().getStatus();
            }
            List<Header2> headers2 = new ArrayList<>();
            List<Header> headers = ssResponse.headers();
            if (headers != null && headers.size() > 0) {
                for (Iterator<Header> iterator = headers.iterator(); iterator.hasNext(); ) {
                    Header header = iterator.next();
                    if (header != null) {
                        headers2.add(new Header2(header.getName(), header.getValue()));
                    }
                }
            }
            return new HttpResponse(url, status, headers2, (String) ssResponse.body());
        }
        return null;
    }
}
