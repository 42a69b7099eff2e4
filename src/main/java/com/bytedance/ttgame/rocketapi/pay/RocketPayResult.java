package com.bytedance.ttgame.rocketapi.pay;

/**
 * Outcome of a purchase: the game's order and product ids, and the SDK's code and message.
 */
public class RocketPayResult {
    private String gameOrderId;
    private String gameProductId;
    private int sdkCode;
    private String sdkMessage;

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
