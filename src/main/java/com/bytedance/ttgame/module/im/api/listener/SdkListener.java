package com.bytedance.ttgame.module.im.api.listener;

/**
 * Told when the IM client has finished loading messages after login; override what is needed.
 */
public abstract class SdkListener {

    /**
     * One inbox has finished its initial message load.
     */
    public void onInboxInitMessageEnd(int inbox) {
    }

    /**
     * Every inbox has finished its initial message load.
     */
    public void onInitMessageEnd() {
    }
}
