/*
 * A single callback with no arguments, so it carries neither a reason nor a new token.
 */
package com.bytedance.ttgame.module.im.api.listener;

/**
 * Told when the IM token is no longer valid and must be refreshed.
 */
public interface TokenListener {
    void onTokenInvalid();
}
