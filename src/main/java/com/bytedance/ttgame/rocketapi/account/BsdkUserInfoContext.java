/*
 * Exposes only the user type and id, both as strings, of the current account.
 */
package com.bytedance.ttgame.rocketapi.account;

/**
 * Read access to the current account user, handed to the web view, the bridge and the network layer.
 */
public interface BsdkUserInfoContext {
    String getUserType();

    String getUserId();
}
