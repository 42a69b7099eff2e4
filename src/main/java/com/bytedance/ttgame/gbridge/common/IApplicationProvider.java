/*
 * Contract for supplying the host Activity and Application, starting SDK initialisation through a
 * callback, and reporting the init state as a code and message pair.
 */
package com.bytedance.ttgame.gbridge.common;

import android.app.Activity;
import android.app.Application;
import android.util.Pair;

import com.bytedance.ttgame.rocketapi.callback.InitCallback;

public interface IApplicationProvider {

    /**
     * Each status pairs a numeric code with a readable message: 0 means success, and every other
     * listed code is negative.
     */
    Pair<Integer, String> STATUS_UNINIT = new Pair<>(-2, "sdk is uninit.");
    Pair<Integer, String> STATUS_INITING = new Pair<>(-1, "sdk is initing.");
    Pair<Integer, String> STATUS_INIT_SUCCESS = new Pair<>(0, "sdk init success.");
    Pair<Integer, String> STATUS_INIT_TIMEOUT = new Pair<>(-901002, "sdk init failed, because of timeout.");

    Activity getCurrentActivity();

    Application getApplication();

    void initSdk(InitCallback callback);

    Pair<Integer, String> getInitResult();

}
