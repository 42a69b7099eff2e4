/*
 * Decoded gift exchange response; CDKeyService counts it as a success only for code 0 with
 * non-null data and a non-null process.
 */
package com.bytedance.ttgame.module.cdkey.api;

/**
 * Gift exchange response: code (0 = success), message and the data.
 */
public class GMGiftExchangeResult {
    private int code;
    private String message;
    /**
     * May be null even with code 0, which CDKeyService reports as RESPONSE_EXCEPTION.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Payload of a successful gift exchange: the activity process and the rewards.
     */
    public static class DataBean {
        /**
         * Both are kept as untyped Object, so their shape is left to whoever reads them.
         */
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
