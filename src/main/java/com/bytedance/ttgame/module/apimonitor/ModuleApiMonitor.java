package com.bytedance.ttgame.module.apimonitor;

import androidx.annotation.NonNull;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;

/**
 * 接口调用监听器
 */
public class ModuleApiMonitor {

    /**
     * There is one instance of each handler per monitor. ApiApmHandler's one-time wait flag is
     * therefore per monitor, not global.
     */
    private final ApiApmHandler apmHandler = new ApiApmHandler();

    private final InternalApiHandler internalApiHandler = new InternalApiHandler();

    public ModuleApiMonitor() {
    }

    /**
     * 在 API 调用前的处理逻辑
     *
     * @param caller          调用者实体
     * @param apiClassName    API 接口类
     * @param implClazzName   API 接口实现类
     * @param methodName      调用的方法名
     * @param params          方法参数
     * @param extraJsonString 额外的 json 参数
     */
    public void onApiEnter(@NonNull String caller,
                           @NonNull String apiClassName,
                           @NonNull String implClazzName,
                           @NonNull String methodName,
                           @NonNull String[] params,
                           @NonNull String extraJsonString) {
        Class<IModuleApi> apiClass = null;
        Class<IModuleApi> implClazz = null;
        try {
            // Both names are loaded on every call. The unchecked cast is not checked at runtime,
            // so a class that does not implement IModuleApi is still passed on.
            apiClass = (Class<IModuleApi>) Class.forName(apiClassName);
            implClazz = (Class<IModuleApi>) Class.forName(implClazzName);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // The handlers are skipped when either class fails to load. In that case no boot wait
        // happens.
        if (apiClass == null || implClazz == null) {
            return;
        }

        // Only the APM handler runs for direct calls. The internal API check is reached only
        // through the proxy entry.
        apmHandler.onApiEnter(caller, apiClass, implClazz, methodName, params, extraJsonString);
    }

    /**
     * 在 API 调用后的处理逻辑
     *
     * @param caller          调用者实体
     * @param apiClassName    API 接口类
     * @param implClazzName   API 接口实现类
     * @param methodName      调用的方法名
     * @param params          方法参数
     * @param extraJsonString 额外的 json 参数
     */
    public void onApiExit(@NonNull String caller,
                          @NonNull String apiClassName,
                          @NonNull String implClazzName,
                          @NonNull String methodName,
                          @NonNull String[] params,
                          @NonNull String extraJsonString) {
        Class<IModuleApi> apiClass = null;
        Class<IModuleApi> implClazz = null;
        try {
            apiClass = (Class<IModuleApi>) Class.forName(apiClassName);
            implClazz = (Class<IModuleApi>) Class.forName(implClazzName);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        if (apiClass == null || implClazz == null) {
            return;
        }

        // Only the APM handler gets the exit event for direct calls.
        apmHandler.onApiExit(caller, apiClass, implClazz, methodName, params, extraJsonString);
    }

    /**
     * 在 API 调用前的处理逻辑（代理类）
     *
     * @param caller          调用者实体
     * @param apiClassName    API 接口类
     * @param implClazzName   API 接口实现类
     * @param methodName      调用的方法名
     * @param params          方法参数
     * @param extraJsonString 额外的 json 参数
     */
    public void onProxyApiEnter(@NonNull String caller,
                                @NonNull String apiClassName,
                                @NonNull String implClazzName,
                                @NonNull String methodName,
                                @NonNull String[] params,
                                @NonNull String extraJsonString) {
        Class<IModuleApi> apiClass = null;
        Class<IModuleApi> implClazz = null;
        try {
            apiClass = (Class<IModuleApi>) Class.forName(apiClassName);
            implClazz = (Class<IModuleApi>) Class.forName(implClazzName);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // If either class cannot be loaded, the internal API check is skipped, so the call is
        // allowed.
        if (apiClass == null || implClazz == null) {
            return;
        }

        // This can throw DontCallThisException, which reaches this method's caller. That exception
        // is not caught here.
        internalApiHandler.onProxyApiEnter(caller, apiClass, implClazz, methodName, params, extraJsonString);
    }

    /**
     * 在 API 调用后的处理逻辑（代理类）
     *
     * @param caller          调用者实体
     * @param apiClassName    API 接口类
     * @param implClazzName   API 接口实现类
     * @param methodName      调用的方法名
     * @param params          方法参数
     * @param extraJsonString 额外的 json 参数
     */
    public void onProxyApiExit(@NonNull String caller,
                               @NonNull String apiClassName,
                               @NonNull String implClazzName,
                               @NonNull String methodName,
                               @NonNull String[] params,
                               @NonNull String extraJsonString) {
        Class<IModuleApi> apiClass = null;
        Class<IModuleApi> implClazz = null;
        try {
            apiClass = (Class<IModuleApi>) Class.forName(apiClassName);
            implClazz = (Class<IModuleApi>) Class.forName(implClazzName);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        if (apiClass == null || implClazz == null) {
            return;
        }

        // InternalApiHandler does not override this method, so the interface default runs and does
        // nothing.
        internalApiHandler.onProxyApiExit(caller, apiClass, implClazz, methodName, params, extraJsonString);
    }

}
