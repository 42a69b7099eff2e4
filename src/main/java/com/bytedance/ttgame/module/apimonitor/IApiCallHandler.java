package com.bytedance.ttgame.module.apimonitor;

import androidx.annotation.NonNull;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;

import org.jetbrains.annotations.NotNull;

/**
 * 接口调用处理器
 */
interface IApiCallHandler extends Handler {

    /**
     * 在 API 调用前的处理逻辑
     *
     * @param caller 调用者实体
     * @param apiClass API 接口类
     * @param implClazzName API 接口实现类
     * @param methodName 调用的方法名
     * @param params 方法参数
     * @param extraJsonString 额外的 json 参数
     */
    default void onApiEnter(@NotNull String caller,
                            @NotNull Class<IModuleApi> apiClass,
                            @NotNull Class<IModuleApi> implClazzName,
                            @NonNull String methodName,
                            @NonNull String[] params,
                            @NonNull String extraJsonString) {
    }

    /**
     * 在 API 调用后的处理逻辑
     *
     * @param caller 调用者实体
     * @param apiClass API 接口类
     * @param implClazzName API 接口实现类
     * @param methodName 调用的方法名
     * @param params 方法参数
     * @param extraJsonString 额外的 json 参数
     */
    default void onApiExit(@NotNull String caller,
                           @NotNull Class<IModuleApi> apiClass,
                           @NotNull Class<IModuleApi> implClazzName,
                           @NonNull String methodName,
                           @NonNull String[] params,
                           @NonNull String extraJsonString) {
    }

}
