package com.bytedance.ttgame.module.cdkey.api;

/**
 * Gift exchange response.
 */
public class GMGiftExchangeResult {

    /**
     * Payload of a successful gift exchange: the activity process and the rewards.
     */
    public static class DataBean {
        private Object process;
        private Object rewards;

        public Object getProcess() {
            return process;
        }

        public Object getRewards() {
            return rewards;
        }
    }
}
