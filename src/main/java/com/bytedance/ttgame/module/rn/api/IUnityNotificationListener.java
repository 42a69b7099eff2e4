/*
 * Callback through which RN pages hand a UnityMessage to the game's registered listener.
 */
package com.bytedance.ttgame.module.rn.api;

import com.bytedance.ttgame.module.rn.api.model.UnityMessage;

/**
 * Receives the notifications that RN pages send to the game.
 */
public interface IUnityNotificationListener {
    void OnUnityRegisterUpdateListener(UnityMessage message);
}
