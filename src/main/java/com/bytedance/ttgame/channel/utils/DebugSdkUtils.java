/*
 * Keeps SdkConfig's BOE and sandbox flags in step with DebugFlagManager and turns the BOE
 * environment on or off. setEnvironment initialises the manager with a Context, copies both active
 * flags into the config and then calls startStopBoe, so on that path the config flag equals the
 * manager's state. isEnvironmentChanged compares the config flags with the last values saved in
 * shared preferences.
 */
package com.bytedance.ttgame.channel.utils;

import android.content.Context;

import com.bytedance.ttgame.channel.debugflag.DebugFlagManager;
import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.framework.module.spi.ModuleManager;

import java.lang.reflect.Method;

public class DebugSdkUtils {

    public static void setEnvironment(SdkConfig sdkConfig, Context context){
        //调试环境
        DebugFlagManager.get().init(context);
        sdkConfig.mIsBoe = DebugFlagManager.isBoeActive();
        sdkConfig.mIsSandBox = DebugFlagManager.isSandBoxActive();
        startStopBoe(sdkConfig);
    }

    public static boolean isEnvironmentChanged(SdkConfig sdkConfig, Context context){

    	// A null context reads both saved flags as false, so the result is then true exactly when
    	// either config flag is set.
    	boolean lastBoeEnv = context != null && context.getSharedPreferences(
                "shared_prefs_doraemon",
                Context.MODE_PRIVATE
        ).getBoolean("is_boe_last", false);

        boolean lastSandboxEnv = context != null && context.getSharedPreferences(
                "shared_prefs_doraemon",
                Context.MODE_PRIVATE
        ).getBoolean("is_sandbox_last", false);

        return sdkConfig.mIsBoe != lastBoeEnv
                || sdkConfig.mIsSandBox != lastSandboxEnv;
    }

    public static void startStopBoe(SdkConfig sdkConfig){
        if (sdkConfig.mIsBoe) {
            // When config and manager agree, the manager starts BOE itself; otherwise the debug
            // service's startBOE is looked up by name and invoked, and any exception from that
            // lookup or call is dropped.
            if (DebugFlagManager.isBoeActive()) {
                DebugFlagManager.get().startBoe();
            } else {
                try {
                    Class<?> debugInterface = Class.forName("com.bytedance.ttgame.module.debug.api.IDebugService");
                    Method startBoeMethod = debugInterface.getDeclaredMethod("startBOE");
                    startBoeMethod.invoke(ModuleManager.INSTANCE.getService((Class) debugInterface));
                } catch (Exception e) {
                    // 调试模块不存在时忽略
                }
            }
        } else {
            // Mirrors the start branch: the manager stops BOE when it is also inactive, otherwise
            // the debug service's stopBOE is called by reflection.
            if (!DebugFlagManager.isBoeActive()) {
                DebugFlagManager.get().stopBoe();
            }else {
                try {
                    Class<?> debugInterface = Class.forName("com.bytedance.ttgame.module.debug.api.IDebugService");
                    Method stopBoeMethod = debugInterface.getDeclaredMethod("stopBOE");
                    stopBoeMethod.invoke(ModuleManager.INSTANCE.getService((Class) debugInterface));
                } catch (Exception e) {
                    // 调试模块不存在时忽略
                }
            }
        }
    }
}
