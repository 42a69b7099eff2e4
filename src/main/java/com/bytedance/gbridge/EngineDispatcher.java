/*
 * Delivers JSON messages to the engine call found under a given name. Delivery happens at once on
 * the caller's thread until initEngineHandler has captured a looper. After that, each send posts
 * an EngineCallTask to that thread. The handler is static and shared by every caller.
 */
package com.bytedance.gbridge;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.bytedance.gbridge.utils.LogUtil;

import org.json.JSONObject;

public class EngineDispatcher {

    public static Handler engineHandler;

    public static void sendToEngine(String eventName, JSONObject params) {
        if (engineHandler == null) {
            callEngineNow(eventName, params);
        } else {
            try {
                engineHandler.post(new EngineCallTask(eventName, params));
            } catch (Exception e) {
                LogUtil.e("callEngineBridge", e);
            }
        }
    }

    public static void callEngineNow(String eventName, JSONObject params) {
        if (GBridge.getCurrentEngineCall(eventName) == null) {
            LogUtil.d("callEngineBridge, must set engine call");
            return;
        }

        GBridge.getCurrentEngineCall(eventName).callEngine(params.toString());
    }

    public static void initEngineHandler(){
        if (engineHandler != null) {
            return;
        }

        // Double-checked so only the first thread that has a looper sets the handler; a thread
        // without one leaves it null, and a later call can still set it.
        synchronized (EngineDispatcher.class) {
            if (engineHandler == null) {
                Looper looper = Looper.myLooper();
                if (looper != null) {
                    engineHandler = new Handler(looper);
                    Log.d("GBridge", "construct sEngineMainHandler, threadId:" + Thread.currentThread().getId() + ", threadName:" + Thread.currentThread().getName());
                }
            }
        }
    }

}
