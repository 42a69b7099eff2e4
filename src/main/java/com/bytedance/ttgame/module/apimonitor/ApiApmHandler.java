package com.bytedance.ttgame.module.apimonitor;

import androidx.annotation.NonNull;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;
import com.bytedance.ttgame.library.boot_manager.BootManager;
import com.bytedance.ttgame.library.boot_manager.BootTaskType;
import com.bytedance.ttgame.library.boot_manager_api.BootTaskMethodExclude;

import java.lang.reflect.Method;

import org.jetbrains.annotations.NotNull;

/**
 * This handler blocks the first API call that is resolved until the boot tasks on the
 * implementation class have finished.
 */
final class ApiApmHandler implements IApiCallHandler {

    /**
     * 标记第一个 API 是否已经执行完毕
     */
    private volatile boolean tasksFinished = false;

    /**
     * 在 API 调用前的处理逻辑
     *
     * @param caller 调用者实体
     * @param apiClass API 接口类
     * @param implClazz API 接口实现类
     * @param methodName 调用的方法名
     * @param params 方法参数
     * @param extraJsonString 额外的 json 参数
     */
    @Override
    public void onApiEnter(@NotNull String caller,
                           @NotNull Class<IModuleApi> apiClass,
                           @NotNull Class<IModuleApi> implClazz,
                           @NonNull String methodName,
                           @NonNull String[] params,
                           @NonNull String extraJsonString) {
        // 检查是否存在此方法
        Method apiMethod = findMethod(apiClass, methodName, params);
        // Calls whose method cannot be resolved are skipped entirely, and they do not consume the
        // one-time wait.
        if (apiMethod == null) {
            return;
        }

        // The flag is set even when no wait happens, because the impl has no BootTaskType or the
        // method is excluded. Only the first resolved call is ever examined.
        if (!this.tasksFinished) {
            // 第一个 API 调用前，等待所有必要的任务执行完毕
            if (implClazz.isAnnotationPresent(BootTaskType.class) &&
                    !apiMethod.isAnnotationPresent(BootTaskMethodExclude.class)) {
                BootManager.getInstance().waitTasks(implClazz.getAnnotation(BootTaskType.class));
            }
            this.tasksFinished = true;
        }
    }

    /**
     * 在 API 调用后的处理逻辑
     *
     * @param caller 调用者实体
     * @param apiClass API 接口类
     * @param implClazz API 接口实现类
     * @param methodName 调用的方法名
     * @param params 方法参数
     * @param extraJsonString 额外的 json 参数
     */
    @Override
    public void onApiExit(@NotNull String caller,
                          @NotNull Class<IModuleApi> apiClass,
                          @NotNull Class<IModuleApi> implClazz,
                          @NonNull String methodName,
                          @NonNull String[] params,
                          @NonNull String extraJsonString) {
        // 检查是否存在此方法
        Method apiMethod = findMethod(apiClass, methodName, params);
        // The method is resolved here, but nothing else happens afterwards.
        if (apiMethod == null) {
            return;
        }
    }

}
