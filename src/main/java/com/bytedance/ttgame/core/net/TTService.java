/*
 * Keeps the process Application in static state. The first init call that finds no TTNet depend
 * set wires TTNet with a default depend, the Cronet adapter and the DEBUG environment. init must
 * run before getTTContext, which throws otherwise.
 */
package com.bytedance.ttgame.core.net;

import android.app.Application;
import android.os.Build;

import com.bytedance.ttnet.TTNetInit;

import gsdk.library.welderix.hd;
import gsdk.library.welderix.hm;

/**
 * 对接TTNET功能的初始化类
 * 1、设置TTNetDepend相关的依赖
 * 2、保存Application实例
 */
public class TTService {
    private static Application mApplication;


    public static void init(Application application) {
        if (application == null) {
            throw new RuntimeException(
                    "parameters of application should not be null ");
        }
        TTService.mApplication = application;

        // If the lookup throws anything, this stays false and setup runs as if no depend existed.
        boolean isInitialize = false;
        try {
            if (TTNetInit.getTTNetDepend() != null) {
                isInitialize = true;
            }
        } catch (Throwable e) {
        }

        // A depend that is already present means setup ran before, so a repeated init only
        // replaces the stored Application.
        if (!isInitialize) {
            TTNetInit.setTTNetDepend(new TTDefaultNetDepend());
            //注入协议栈依赖
            CronetDependAdapter.inJect();

            TTNetInit.setEnv(TTNetInit.a_2.DEBUG);

            hm.b(application.getApplicationContext(), true);
            // 按系统版本是否低于21选择不同的开关
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                hd.a(application).d(true);
            }
            else {
                hd.a(application).e(true);
            }
        }
    }

    public static Application getTTContext() {
        throwIfNotInitialized();
        return TTService.mApplication;
    }

    private static void throwIfNotInitialized() {
        if (mApplication == null) {
            throw new RuntimeException("had you called init（）");
        }
    }
}
