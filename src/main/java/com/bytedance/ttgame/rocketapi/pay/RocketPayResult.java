/*
 * The static factories all funnel into newResult, and success is sdkCode 0 with the message
 * "success". Callers tell outcomes apart by getSdkCode alone, so a channel or SDK error passed
 * with code 0 would look like success.
 */
package com.bytedance.ttgame.rocketapi.pay;

/**
 * Outcome of a purchase: the game's order and product ids, and the SDK's code and message.
 */
public class RocketPayResult {
    private String gameOrderId;
    private String gameProductId;
    private int sdkCode;
    private String sdkMessage;

    /** A successful purchase: code 0. */
    public static RocketPayResult newSuccessPayResult() {
        return newResult(0, "success");
    }

    /** A failure reported by the pay channel (the store), with its code and message. */
    public static RocketPayResult newChannelErrorPayResult(int code, String message) {
        // Builds the same object as newRocketErrorPayResult; the two names only tell call sites
        // apart, and the result keeps no record of which one was used.
        return newResult(code, message);
    }

    /** A failure of the SDK's own steps (e.g. order creation), with its code and message. */
    public static RocketPayResult newRocketErrorPayResult(int code, String message) {
        return newResult(code, message);
    }

    /**
     * Code and message are set only here and have no setters afterward.
     */
    private static RocketPayResult newResult(int code, String message) {
        RocketPayResult result = new RocketPayResult();
        result.sdkCode = code;
        result.sdkMessage = message;
        return result;
    }

    /**
     * Order and product ids stay null on every factory result until these setters run.
     */
    public void setGameOrderId(String gameOrderId) {
        this.gameOrderId = gameOrderId;
    }

    public void setGameProductId(String gameProductId) {
        this.gameProductId = gameProductId;
    }

    public String getGameOrderId() {
        return gameOrderId;
    }

    public String getGameProductId() {
        return gameProductId;
    }

    public int getSdkCode() {
        return sdkCode;
    }

    public String getSdkMessage() {
        return sdkMessage;
    }
}
