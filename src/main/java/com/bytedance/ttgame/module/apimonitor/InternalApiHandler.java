/*
 * Rejects calls to APIs marked with InternalApi by throwing DontCallThisException on proxy entry.
 * The mark counts whether it sits on the API interface itself or on the resolved method; exit is
 * left to the inherited empty default.
 */
package com.bytedance.ttgame.module.apimonitor;

import androidx.annotation.NonNull;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;
import com.bytedance.ttgame.library.api_common.annotations.InternalApi;
import com.bytedance.ttgame.library.api_common.exceptions.DontCallThisException;

import java.lang.reflect.Method;

import org.jetbrains.annotations.NotNull;

final class InternalApiHandler implements IProxyApiCallHandler {

    /**
     * 在 API 调用前的处理逻辑
     *
     * @param caller          调用者实体
     * @param apiClass        API 接口类
     * @param implClazzName   API 接口实现类
     * @param methodName      调用的方法名
     * @param params          方法参数
     * @param extraJsonString 额外的 json 参数
     */
    @Override
    public void onProxyApiEnter(@NotNull String caller,
                                @NotNull Class<IModuleApi> apiClass,
                                @NotNull Class<IModuleApi> implClazzName,
                                @NonNull String methodName,
                                @NonNull String[] params,
                                @NonNull String extraJsonString) {
        // 检查接口方法是否被内部接口注解标记
        boolean isInternalApi = apiClass.isAnnotationPresent(InternalApi.class);
        // The method lookup runs only when the interface has no class-level mark; a method that
        // findMethod cannot resolve counts as not internal.
        if (!isInternalApi) {
            Method apiMethod = findMethod(apiClass, methodName, params);
            if (apiMethod != null && apiMethod.isAnnotationPresent(InternalApi.class)) {
                isInternalApi = true;
            }
        }
        // 内部接口将会抛出异常
        if (isInternalApi) {
            // The message says the API is for internal use only and that games should not call it,
            // then names the interface class and the method.
            String tips = "你使用到了 GSDK 的内部 API，这些 API 仅仅用于内部使用，游戏请不要调用。\n" +
                    " Service: " + apiClass.getName() + ", method: " + methodName;
            throw new DontCallThisException(tips);
        }
    }

}
