/*
 * Reports the game-server login check as one monitor event, channel_login_status_all, through
 * AccountMonitor. Success sends category 0, the duration as metric and the user id. Failure sends
 * category 1 with the code and no metric.
 */
package com.bytedance.ttgame.channel.account;

import app.obladex.AccountMonitor;

/**
 * Monitor events for the game-server login check.
 */
public class MonitorRbiUtils {
    private static final String CHANNEL_LOGIN_STATUS_ALL = "channel_login_status_all";

    public static void channelLoginSuccessMonitor(long userId, String sdkOpenId, long duration) {
        AccountMonitor.reportMonitor(CHANNEL_LOGIN_STATUS_ALL, AccountMonitor.categoryObject(0),
                AccountMonitor.metricObject(duration), AccountMonitor.successExtraObject(userId));
    }

    public static void channelLoginFailMonitor(int code, String message) {
        AccountMonitor.reportMonitor(CHANNEL_LOGIN_STATUS_ALL, AccountMonitor.categoryObjectFail(1, code),
                null, AccountMonitor.failExtraObject(code, message, ""));
    }

    /**
     * This overload builds its extra through failPermitExtraObject with the user id. The
     * two-argument overload uses failExtraObject with an empty third argument instead.
     */
    public static void channelLoginFailMonitor(int code, String message, long userId) {
        AccountMonitor.reportMonitor(CHANNEL_LOGIN_STATUS_ALL, AccountMonitor.categoryObjectFail(1, code),
                null, AccountMonitor.failPermitExtraObject(code, message, userId, null));
    }
}
