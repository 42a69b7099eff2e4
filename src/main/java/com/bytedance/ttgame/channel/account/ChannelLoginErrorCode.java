/*
 * Answers one question about a login failure code: only -4001 returns true, and every other code,
 * including 0 or unknown codes, gives false.
 */
package com.bytedance.ttgame.channel.account;

/**
 * Which game-server login failures are shown in a dialog instead of a toast.
 */
public class ChannelLoginErrorCode {
    /** The risk-control refusal, whose message the user confirms before the failure reaches the game. */
    private static final int SHARK_BLOCK_CODE = -4001;

    /**
     * AccountLoader's dialog hands on codes such as -4001; every other failure is toasted.
     */
    public static boolean isFailNeedDialog(int code) {
        return code == SHARK_BLOCK_CODE;
    }
}
