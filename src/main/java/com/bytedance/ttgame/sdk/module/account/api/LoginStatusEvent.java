/*
 * Both fields are final and set only by the constructor, so they cannot be reassigned after
 * posting; subscribers tell flows apart by getEventType, for example 3, 7, 10 or 11 from the bind
 * activity.
 */
package com.bytedance.ttgame.sdk.module.account.api;

/**
 * EventBus event posted when a login, switch, bind or connect flow ends; the type says which flow.
 */
public class LoginStatusEvent {
    private final TTUserInfoResult userInfo;
    private final int eventType;

    public LoginStatusEvent(TTUserInfoResult userInfo, int eventType) {
        this.userInfo = userInfo;
        this.eventType = eventType;
    }

    public TTUserInfoResult getUserInfo() {
        return userInfo;
    }

    public int getEventType() {
        return eventType;
    }
}
