package com.bytedance.ttgame.channel.account;

/**
 * Which game-server login failures are shown in a dialog instead of a toast.
 */
public class ChannelLoginErrorCode {
    /**
     * No failure code in this SDK is marked for the dialog, so every failure is toasted.
     */
    public static boolean isFailNeedDialog(int code) {
        return false;
    }
}
