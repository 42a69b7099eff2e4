/*
 * Module API for CD key and gift exchange; both methods report through a callback instead of
 * returning a value.
 */
package com.bytedance.ttgame.module.cdkey.api;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;

/**
 * CD-key and gift exchange.
 */
public interface ICDKeyService extends IModuleApi {

    void cdkeyExchange(CDKeyInfo info, CDKeyExchangeCallback callback);

    void gmGiftExchange(GMUserInfo info, ExchangeCallback callback);

    /**
     * Result of a CD-key exchange.
     */
    interface CDKeyExchangeCallback {
        void onSuccess(CDkeyExchangeResult result);

        /**
         * Also called for local failures such as a missing access token, with a code and message
         * made by the service.
         */
        void onFail(CDkeyExchangeResult result);
    }

    /**
     * Result of a gift exchange.
     */
    interface ExchangeCallback {
        void onSuccess(GMGiftExchangeResult.DataBean data);

        /**
         * CDKeyService never passes a null message here; it turns null into an empty string.
         */
        void onFailed(int errorCode, String message);
    }
}
