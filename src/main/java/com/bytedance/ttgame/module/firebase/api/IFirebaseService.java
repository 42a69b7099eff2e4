/*
 * Module API for sending analytics events, either with a bundle the caller builds or as a purchase
 * event made from an amount and a currency.
 */
package com.bytedance.ttgame.module.firebase.api;

import android.content.Context;
import android.os.Bundle;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;

public interface IFirebaseService extends IModuleApi {

    void sendAnalyticsEvent(Context context, String eventName, Bundle eventParams);

    void sendPayAnalyticsEvent(Context context, String eventName, float amount, String currency);
}
