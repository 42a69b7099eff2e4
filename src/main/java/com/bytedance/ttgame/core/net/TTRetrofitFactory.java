/*
 * Builds Retrofit instances for a given host with a Gson-backed JSON converter, the LiveData call
 * adapter and, when present on the classpath, the RxJava2 adapter. init stores the package name,
 * app version and BOE settings in static fields, and createCompatibleRetrofit reads them. init
 * therefore has to run first, or the user-agent interceptor gets nulls and the BOE header is left
 * out. Optional pieces are found by reflection and left out silently when their classes are
 * missing.
 */
package com.bytedance.ttgame.core.net;

import androidx.annotation.Keep;

import com.bytedance.retrofit2.CallAdapter;
import com.bytedance.retrofit2.Retrofit;
import com.bytedance.retrofit2.intercept.Interceptor;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import gsdk.library.welderix.DefaultInterceptor;
import gsdk.library.welderix.JsonConverterFactory;
import gsdk.library.welderix.NetHttpExecutor;
import gsdk.library.welderix.TTClientProxy;

import java.lang.reflect.Method;

import timber.log.Timber;

@Keep
public final class TTRetrofitFactory {
    private static final Gson sGson = new GsonBuilder().create();
    private static String packageName;
    private static String appVersion;
    private static boolean isBoe;
    private static String boeHeader;

    private static Class rxJava2CallAdapterFactoryClass = null;
    private static Method rxJava2CallAdapterFactoryCreateMtd = null;

    static {
        try {
            // Looked up once at class load; if the class or its create method is missing, both
            // fields stay null and the RxJava2 adapter is never added.
            rxJava2CallAdapterFactoryClass = Class.forName("com.bytedance.retrofit2.rxjava2.adapter.RxJava2CallAdapterFactory");
            rxJava2CallAdapterFactoryCreateMtd = rxJava2CallAdapterFactoryClass.getDeclaredMethod("create");
        } catch (Exception ignored) {
        }
    }

    public static void init(String packageName, String appVersion, boolean isBoe, String boeHeader) {
        TTRetrofitFactory.packageName = packageName;
        TTRetrofitFactory.appVersion = appVersion;
        TTRetrofitFactory.isBoe = isBoe;
        TTRetrofitFactory.boeHeader = boeHeader;
    }

    public static Retrofit createCompatibleRetrofit(String host) {
        final Retrofit.Builder builder = new Retrofit.Builder()
                .addConverterFactory(JsonConverterFactory.create(sGson))
                .addCallAdapterFactory(TTLiveDataAdapterFactory.create());
        if (rxJava2CallAdapterFactoryCreateMtd != null) {
            try {
                builder.addCallAdapterFactory(
                        (CallAdapter.Factory) rxJava2CallAdapterFactoryCreateMtd.invoke(rxJava2CallAdapterFactoryClass));
            } catch (Exception ignored) {
            }
        }

        Interceptor ttTokenInterceptor = null;
        try {
            Class cls_ttTokenInterceptor = Class.forName("com.ss.android.account.token.TTTokenInterceptor");
            ttTokenInterceptor = (Interceptor) cls_ttTokenInterceptor.getConstructor().newInstance();
        } catch (Exception ignored) {
        }
        // Interceptors run in the order added: default, user agent, then the token interceptor if
        // loaded, the BOE header if isBoe, and the debug interceptor last if found.
        builder.httpExecutor(new NetHttpExecutor())
                .setEndpoint(host)
                .addInterceptor(new DefaultInterceptor())
                .addInterceptor(new UserAgentInterceptor(packageName, appVersion));

        if (ttTokenInterceptor != null) {
            builder.addInterceptor(ttTokenInterceptor);
        } else {
            Timber.tag("gsdk").e("ttTokenInterceptor is null 非自研渠道不影响");
        }
        if (isBoe) {
            builder.addInterceptor(new BoeHeaderInterceptor(boeHeader));
        }

        Interceptor debugInterceptor = null;
        try {
            // The service is fetched by its interface, but getDebugSdkInterceptor is looked up on
            // the implementation class. If either class is absent or the service is not that
            // class, the exception is swallowed and no debug interceptor is added.
            Class serviceCls = Class.forName("com.bytedance.ttgame.module.debug.api.IDebugService");
            Class cls_header = Class.forName("com.bytedance.ttgame.module.debug.impl.DebugService");
            debugInterceptor = (Interceptor) cls_header.getDeclaredMethod("getDebugSdkInterceptor").invoke(ModuleManager.INSTANCE.getService(serviceCls));
        } catch (Exception ignored) {
        }
        if (debugInterceptor != null) {
            builder.addInterceptor(debugInterceptor);
        }

        // The client is given as a constructor reference to TTClientProxy rather than as a single
        // instance.
        builder.client(TTClientProxy::new);
        final Retrofit retrofit = builder.build();
        return retrofit;
    }
}
