/*
 * Builds Retrofit instances that share one default Gson converter, a fixed call adapter and a
 * chain of request interceptors. The static initializer creates the Gson and looks up an RxJava2
 * call adapter factory by reflection, so that adapter is added only when its class is present.
 * init copies the package name, app version, isBoe flag and boeHeader into static fields, and
 * every later createCompatibleRetrofit call reads them, so init is expected to run first. The
 * token and debug interceptors are also found by reflection and are left out when loading fails.
 */
package com.bytedance.ttgame.main.internal.net.retrofit;

import androidx.annotation.Keep;

import com.bytedance.retrofit2.CallAdapter;
import com.bytedance.retrofit2.Retrofit;
import com.bytedance.retrofit2.intercept.Interceptor;
import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import app.welderix.CommonHeaderInterceptor;
import app.welderix.DefaultHttpExecutor;
import app.welderix.DefaultRetrofitClient;
import app.welderix.GsonConverters;
import sdk.main.AppInfoInterceptor;
import sdk.main.BoeHeaderInterceptor;
import sdk.main.RetrofitCallAdapters;

import java.lang.reflect.Method;

import timber.log.Timber;

/**
 * don't change the class name, it's annotated in proguard.
 */
@Keep
public final class TTRetrofitFactory {

    /**
     * Created once with default settings and handed to the converter of every Retrofit built here.
     */
    private static final Gson sGson;

    /**
     * Both stay null unless the class and its no-argument create method resolve, because the
     * static block ignores any lookup failure.
     */
    private static Class rxJava2CallAdapterFactoryClass;
    private static Method rxJava2CallAdapterFactoryCreateMtd;


    private static boolean isBoe;
    private static String boeHeader;
    private static String packageName;
    private static String appVersion;

    static {
        GsonBuilder gsonBuilder = new GsonBuilder();
        sGson = gsonBuilder.create();

        try {
            rxJava2CallAdapterFactoryClass = Class.forName(
                    "com.bytedance.retrofit2.rxjava2.adapter.RxJava2CallAdapterFactory");
            rxJava2CallAdapterFactoryCreateMtd = rxJava2CallAdapterFactoryClass.getDeclaredMethod(
                    "create");
        } catch (Exception t) {
        }
    }

    /**
     * Overwrites all four fields without checks, so only createCompatibleRetrofit calls made after
     * this pick up the new values.
     */
    public static void init(String packageName, String appVersion, boolean isBoe, String boeHeader) {
        TTRetrofitFactory.packageName = packageName;
        TTRetrofitFactory.appVersion = appVersion;
        TTRetrofitFactory.isBoe = isBoe;
        TTRetrofitFactory.boeHeader = boeHeader;
    }

    public static Retrofit createCompatibleRetrofit(String baseUrl) {
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.addConverterFactory(GsonConverters.create(sGson))
                .addCallAdapterFactory(RetrofitCallAdapters.create());

        // The null check skips the adapter when the static lookup failed.
        if (rxJava2CallAdapterFactoryCreateMtd != null) {
            try {
                // create is static, so the receiver passed to invoke is ignored. Any failure
                // leaves the builder without the RxJava2 adapter.
                builder.addCallAdapterFactory(
                        (CallAdapter.Factory) rxJava2CallAdapterFactoryCreateMtd.invoke(rxJava2CallAdapterFactoryClass));
            } catch (Exception e) {
            }
        }

        // Set only when this class loads and its public no-argument constructor succeeds.
        // Otherwise it stays null and an error is logged below.
        Interceptor ttTokenInterceptor = null;
        try {
            Class interceptorCls = Class.forName("com.ss.android.account.token.TTTokenInterceptor");
            ttTokenInterceptor = (Interceptor) interceptorCls.getConstructor().newInstance();
        } catch (Exception e) {
        }

        // Interceptors are registered in this order: common headers, app info, then the optional
        // token, BOE header and debug interceptors.
        builder.httpExecutor(new DefaultHttpExecutor())
                .setEndpoint(baseUrl)
                .addInterceptor(new CommonHeaderInterceptor())
                .addInterceptor(new AppInfoInterceptor(packageName, appVersion));

        if (ttTokenInterceptor != null) {
            builder.addInterceptor(ttTokenInterceptor);
        } else {
            Timber.tag("gsdk").e("ttTokenInterceptor is null 非自研渠道不影响");
        }
        if (isBoe) {
            builder.addInterceptor(new BoeHeaderInterceptor(boeHeader));
        }
        // Any exception while loading the debug classes, resolving the service through
        // ModuleManager or invoking getDebugSdkInterceptor leaves this null, and the interceptor
        // is then skipped.
        Interceptor debugInterceptor = null;
        try {
            Class iDebugService = Class.forName("com.bytedance.ttgame.module.debug.api.IDebugService");
            Class debugService = Class.forName("com.bytedance.ttgame.module.debug.impl.DebugService");
            Method debugInterceptorMethod = debugService.getDeclaredMethod("getDebugSdkInterceptor");
            Object instance = ModuleManager.INSTANCE.getService(iDebugService);
            debugInterceptor = (Interceptor) debugInterceptorMethod.invoke(instance);
        } catch (Exception ignored) {
        }
        if (debugInterceptor != null) {
            builder.addInterceptor(debugInterceptor);
        }
        // Passes a constructor reference, not a ready-made client instance.
        builder.client(DefaultRetrofitClient::new);
        return builder.build();
    }

}
