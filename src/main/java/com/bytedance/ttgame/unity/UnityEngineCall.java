/*
 * Forwards command strings from the native side into the Unity engine by sending each one to a
 * bridge method on a named Unity game object.
 */
package com.bytedance.ttgame.unity;

import android.util.Log;

import com.bytedance.gbridge.IEngineCall;
import com.unity3d.player.UnityPlayer;

/**
 * 发送cmd到游戏对应的逻辑接口，该方法要根据具体引擎进行变更
 */
public class UnityEngineCall implements IEngineCall {

    private static final String TAG = "UnityEngineCall";
    private static final String BRIDGE_OBJECT_NAME = "UNBridge";
    private static final String BRIDGE_METHOD_NAME = "HandleMsgFromNative";

    @Override
    public void callEngine(String cmd) {
        // Any throwable from the send is caught and logged, so a failed delivery never propagates
        // to the caller.
        try {
            UnityPlayer.UnitySendMessage(BRIDGE_OBJECT_NAME, BRIDGE_METHOD_NAME, cmd);
        } catch (Throwable e) {
            Log.e(TAG, e.getMessage());
        }
    }

}
