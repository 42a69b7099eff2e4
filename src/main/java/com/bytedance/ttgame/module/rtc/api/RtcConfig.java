/*
 * Carries only the client role, which stays 0 if it is never set.
 */
package com.bytedance.ttgame.module.rtc.api;

/**
 * Settings for IRtcService.init.
 */
public class RtcConfig {
    private int clientRole;

    public void setClientRole(int clientRole) {
        this.clientRole = clientRole;
    }
}
