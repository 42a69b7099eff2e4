/*
 * Passed to the ICallback of IAccountService.releaseGuest; needLogout is false unless set.
 */
package com.bytedance.ttgame.rocketapi.account;

/**
 * Outcome of releasing a guest account, and whether the game must log out.
 */
public class ReleaseResult {
    public int code;
    public String message;
    public boolean needLogout;
}
