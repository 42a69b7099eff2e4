/*
 * Passed to the ICallback of IAccountService.hasOpenFriendChainPermission; hasPermission is false
 * unless set.
 */
package com.bytedance.ttgame.rocketapi.account;

/**
 * Whether the user let the game read the friend chain of a platform.
 */
public class ChainPermissionResult {
    public int code;
    public String message;
    public boolean hasPermission;
}
